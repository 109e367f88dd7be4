/*
 * Pairs an object id with an SFLocationBean so only the location is carried for that object.
 * Serializing it requires SFLocationBean to be serializable too.
 */
package com.zenmebex.base_model.bean;

import java.io.Serializable;

public class UploadSfObjectLocationBean implements Serializable {

    private String id;
    private SFLocationBean last_location;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public SFLocationBean getLast_location() {
        return last_location;
    }

    public void setLast_location(SFLocationBean last_location) {
        this.last_location = last_location;
    }
}
