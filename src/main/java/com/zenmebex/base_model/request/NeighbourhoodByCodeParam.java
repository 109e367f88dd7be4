/*
 * Looks up a neighbourhood by postal code, with a location bean alongside. Both fields are plain
 * and stay null until set.
 */
package com.zenmebex.base_model.request;

import com.zenmebex.base_model.bean.SFLocationBean;

public class NeighbourhoodByCodeParam {
    private String postal_code;
    /**
     * The same SFLocationBean type that the location requests use.
     */
    private SFLocationBean location;

    public String getPostalCode() {
        return postal_code;
    }

    public void setPostalCode(String postal_code) {
        this.postal_code = postal_code;
    }

    public SFLocationBean getLocation() {
        return location;
    }

    public void setLocation(SFLocationBean location) {
        this.location = location;
    }
}
