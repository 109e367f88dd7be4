/*
 * Holds the object list returned by a location query. Each entry is an SfObjectListBean, and the
 * list is passed through unchanged by its accessors.
 */
package com.zenmebex.base_model.response;

import com.zenmebex.base_model.bean.SfObjectListBean;

import java.util.List;

/**
 * Objects with their last_location, as QueryObjectResponse lists them.
 */
public class GetLocationResponse extends BaseResponse {
    private List<SfObjectListBean> sf_obj_list;

    public List<SfObjectListBean> getSfObjList() {
        return sf_obj_list;
    }

    public void setSfObjList(List<SfObjectListBean> sfObjList) {
        this.sf_obj_list = sfObjList;
    }
}
