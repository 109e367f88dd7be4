package com.zenmebex.base_model.bean;

import java.io.Serializable;

/**
 * Car details kept in an object's extended attributes; the app stores and returns it unchanged.
 */
public class CarInfo implements Serializable {
}
