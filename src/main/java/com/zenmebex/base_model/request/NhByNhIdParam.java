/*
 * Holds one neighbourhood id for looking up that neighbourhood.
 */
package com.zenmebex.base_model.request;

public class NhByNhIdParam {
    private String neighbourhood_id;

    public String getNhId() {
        return neighbourhood_id;
    }

    public void setNhId(String nhId) {
        this.neighbourhood_id = nhId;
    }
}
