/*
 * Holds the object list returned after adding an object together with a NaModel value, exposing
 * both through plain getters and setters on top of BaseResponse's status handling.
 */
package com.zenmebex.base_model.response;

import com.zenmebex.base_model.bean.SfObjectListBean;
import com.zenmebex.base_model.model.NaModel;

import java.util.List;

public class AddObjectResponse extends BaseResponse {
    private List<SfObjectListBean> sf_obj_list;
    private NaModel na_info;

    public List<SfObjectListBean> getSfObjList() {
        return sf_obj_list;
    }

    public void setSfObjList(List<SfObjectListBean> sf_obj_list) {
        this.sf_obj_list = sf_obj_list;
    }

    public NaModel getNaInfo() {
        return na_info;
    }

    public void setNaInfo(NaModel na_info) {
        this.na_info = na_info;
    }
}
