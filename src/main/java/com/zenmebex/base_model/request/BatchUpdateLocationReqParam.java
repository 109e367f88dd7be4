/*
 * Applies one location bean to a list of MAC addresses in a single request. The accessors say
 * MacAddress while the field is mac_addr.
 */
package com.zenmebex.base_model.request;

import com.zenmebex.base_model.bean.SFLocationBean;

import java.io.Serializable;
import java.util.List;

public class BatchUpdateLocationReqParam implements Serializable {
    private List<String> mac_addr;
    /**
     * One location shared by every address in mac_addr.
     */
    private SFLocationBean location;

    public List<String> getMacAddress() {
        return mac_addr;
    }

    public void setMacAddress(List<String> mac_addr) {
        this.mac_addr = mac_addr;
    }

    public SFLocationBean getLocation() {
        return location;
    }

    public void setLocation(SFLocationBean location) {
        this.location = location;
    }

}
