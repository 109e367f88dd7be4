/*
 * Holds the ids of objects to delete and a long list timestamp. It has the same shape as the add
 * and update requests, but carries ids instead of beans.
 */
package com.zenmebex.base_model.request;

import java.io.Serializable;
import java.util.List;

public class DeleteReqParam implements Serializable {
    /**
     * 0 when unset.
     */
    private long sf_obj_list_timestamp;
    private List<String> sf_obj_id_list;

    public long getSf_obj_list_timestamp() {
        return sf_obj_list_timestamp;
    }

    public void setSf_obj_list_timestamp(long sf_obj_list_timestamp) {
        this.sf_obj_list_timestamp = sf_obj_list_timestamp;
    }

    public List<String> getSf_obj_id_list() {
        return sf_obj_id_list;
    }

    public void setSf_obj_id_list(List<String> sf_obj_id_list) {
        this.sf_obj_id_list = sf_obj_id_list;
    }

}
