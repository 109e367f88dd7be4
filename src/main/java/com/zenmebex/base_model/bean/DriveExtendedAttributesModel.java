package com.zenmebex.base_model.bean;

import java.io.Serializable;

/**
 * Extended attributes of a drive, kept as sent by the server.
 */
public class DriveExtendedAttributesModel implements Serializable {
}
