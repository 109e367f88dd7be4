/*
 * Holds the MAC address that identifies the apply record to delete.
 */
package com.zenmebex.base_model.request;

public class NaDeleteApplyRecordParam {
    private String mac_addr;

    public String getMacAddr() {
        return mac_addr;
    }

    public void setMacAddr(String macAddr) {
        this.mac_addr = macAddr;
    }
}
