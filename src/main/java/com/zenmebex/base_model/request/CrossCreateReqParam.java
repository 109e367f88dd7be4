/*
 * Sends a list of object ids together with an int action code. It is Serializable, with accessors
 * that mirror the snake_case field names.
 */
package com.zenmebex.base_model.request;

import java.io.Serializable;
import java.util.List;

public class CrossCreateReqParam implements Serializable {
    private List<String> sf_obj_id_list;
    /**
     * Reads 0 until set.
     */
    private int cross_action;

    public List<String> getSf_obj_id_list() {
        return sf_obj_id_list;
    }

    public void setSf_obj_id_list(List<String> sf_obj_id_list) {
        this.sf_obj_id_list = sf_obj_id_list;
    }

    public int getCross_action() {
        return cross_action;
    }

    public void setCross_action(int cross_action) {
        this.cross_action = cross_action;
    }
}
