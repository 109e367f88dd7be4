/*
 * Plain mutable holder for a device entry's id, type string and mac_addr value. It implements
 * neither Serializable nor Parcelable, so it cannot go into an Intent or Bundle as it stands.
 */
package com.zenmebex.base_model.bean;

public class DeviceListBean {
    private String id;
    private String type;
    private String mac_addr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMacAddr() {
        return mac_addr;
    }

    public void setMacAddr(String mac_addr) {
        this.mac_addr = mac_addr;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
