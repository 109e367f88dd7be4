/*
 * Serializable holder of the one object id to query; null until set.
 */
package com.zenmebex.base_model.request;

import java.io.Serializable;

public class QueryObjectReqParam implements Serializable {
    private String obj_id;

    public String getObjId() {
        return obj_id;
    }

    public void setObjId(String objId) {
        this.obj_id = objId;
    }
}
