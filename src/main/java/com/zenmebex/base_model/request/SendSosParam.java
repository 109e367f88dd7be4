/*
 * Pairs an int SOS type with the location it is sent from; the location is held by reference and
 * is null until set.
 */
package com.zenmebex.base_model.request;

import com.zenmebex.base_model.bean.SFLocationBean;

public class SendSosParam {
    private int type;
    private SFLocationBean location;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SFLocationBean getLocation() {
        return location;
    }

    public void setLocation(SFLocationBean location) {
        this.location = location;
    }
}
