/*
 * Pairs a list of upload beans with a long timestamp for that list. It is Serializable, and its
 * accessor names copy the snake_case field names.
 */
package com.zenmebex.base_model.request;

import com.zenmebex.base_model.bean.UploadSfObjectBean;

import java.io.Serializable;
import java.util.List;

public class AddReqParam implements Serializable {
    /**
     * Primitive long, so it reads 0 when never set.
     */
    private long sf_obj_list_timestamp;
    private List<UploadSfObjectBean> sf_obj_list;

    public long getSf_obj_list_timestamp() {
        return sf_obj_list_timestamp;
    }

    public void setSf_obj_list_timestamp(long sf_obj_list_timestamp) {
        this.sf_obj_list_timestamp = sf_obj_list_timestamp;
    }

    public List<UploadSfObjectBean> getSf_obj_list() {
        return sf_obj_list;
    }

    public void setSf_obj_list(List<UploadSfObjectBean> sf_obj_list) {
        this.sf_obj_list = sf_obj_list;
    }
}
