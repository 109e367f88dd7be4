/*
 * Serializable list of object ids whose locations are requested; the setter keeps the caller's
 * list itself.
 */
package com.zenmebex.base_model.request;

import java.util.List;

import java.io.Serializable;

public class GetLocationReqParam implements Serializable {
    private List<String> sf_obj_id_list;

    public List<String> getSfObjIdList() {
        return sf_obj_id_list;
    }

    public void setSfObjIdList(List<String> sfObjIdList) {
        this.sf_obj_id_list = sfObjIdList;
    }
}
