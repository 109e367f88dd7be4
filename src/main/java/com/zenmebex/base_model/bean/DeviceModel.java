/*
 * Serializable pair of a device type and a mac_addr. Both are set through the constructor and can
 * be changed through the setters, and the class is the element type of ExtendedAttributesModel's
 * devices list.
 */
package com.zenmebex.base_model.bean;

import java.io.Serializable;

public class DeviceModel implements Serializable {
    private String type;
    private String mac_addr;

    public DeviceModel(String type, String mac_addr) {
        this.type = type;
        this.mac_addr = mac_addr;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMac_addr() {
        return mac_addr;
    }

    public void setMac_addr(String mac_addr) {
        this.mac_addr = mac_addr;
    }
}
