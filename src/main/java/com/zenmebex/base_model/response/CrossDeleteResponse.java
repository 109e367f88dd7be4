/*
 * Reports the outcome of unsharing one object id, listing which account ids failed and which
 * succeeded; unShareSuccess() reduces this to a single boolean.
 */
package com.zenmebex.base_model.response;

import java.util.List;

public class CrossDeleteResponse extends BaseResponse {
    private String obj_id;
    private List<String> sf_account_id_failed_list;
    private List<String> sf_account_id_success_list;

    public String getObjId() {
        return obj_id;
    }

    public void setObjId(String obj_id) {
        this.obj_id = obj_id;
    }

    public List<String> getSfAccountIdFailedList() {
        return sf_account_id_failed_list;
    }

    public void setSfAccountIdFailedList(List<String> sf_account_id_failed_list) {
        this.sf_account_id_failed_list = sf_account_id_failed_list;
    }

    public List<String> getSfAccountIdSuccessList() {
        return sf_account_id_success_list;
    }

    public void setSfAccountIdSuccessList(List<String> sf_account_id_success_list) {
        this.sf_account_id_success_list = sf_account_id_success_list;
    }

    /**
     * A null or empty failed list counts as success even when the success list is empty too, and
     * the status code is not consulted.
     */
    public boolean unShareSuccess() {
        return sf_account_id_failed_list == null || sf_account_id_failed_list.isEmpty();
    }
}
