/*
 * Names one object by id and the list of account ids that the delete request covers. Both fields
 * stay null until set.
 */
package com.zenmebex.base_model.request;

import java.io.Serializable;
import java.util.List;

public class CrossDeleteReqParam implements Serializable {

    private String obj_id;
    /**
     * The list is stored as passed, not copied.
     */
    private List<String> account_id_list;

    public String getObjId() {
        return obj_id;
    }

    public void setObjId(String obj_id) {
        this.obj_id = obj_id;
    }

    public List<String> getAccountIdList() {
        return account_id_list;
    }

    public void setAccountIdList(List<String> account_id_list) {
        this.account_id_list = account_id_list;
    }
}
