/*
 * Sends location data for a list of objects along with a long list timestamp. It uses
 * UploadSfObjectLocationBean entries instead of the full upload beans that the add and update
 * requests use.
 */
package com.zenmebex.base_model.request;

import com.zenmebex.base_model.bean.UploadSfObjectLocationBean;

import java.io.Serializable;
import java.util.List;

public class SetLocationReqParam implements Serializable {
    /**
     * Reads 0 until set.
     */
    private long sf_obj_list_timestamp;
    private List<UploadSfObjectLocationBean> sf_obj_list;

    public long getSf_obj_list_timestamp() {
        return sf_obj_list_timestamp;
    }

    public void setSf_obj_list_timestamp(long sf_obj_list_timestamp) {
        this.sf_obj_list_timestamp = sf_obj_list_timestamp;
    }

    public List<UploadSfObjectLocationBean> getSf_obj_list() {
        return sf_obj_list;
    }

    public void setSf_obj_list(List<UploadSfObjectLocationBean> sf_obj_list) {
        this.sf_obj_list = sf_obj_list;
    }

}
