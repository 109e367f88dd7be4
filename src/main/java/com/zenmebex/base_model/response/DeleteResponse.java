/*
 * Holds the object ids a delete request failed or succeeded on, each list exposed through getters
 * and setters on top of BaseResponse.
 */
package com.zenmebex.base_model.response;

import java.util.List;

public class DeleteResponse extends BaseResponse {
    /**
     * May stay null when the reply carries no failures, which deleteSuccess treats the same as an
     * empty list.
     */
    private List<String> sf_obj_id_failed_list;
    private List<String> sf_obj_id_success_list;

    public List<String> getSf_obj_id_failed_list() {
        return sf_obj_id_failed_list;
    }

    public void setSf_obj_id_failed_list(List<String> sf_obj_id_failed_list) {
        this.sf_obj_id_failed_list = sf_obj_id_failed_list;
    }

    public List<String> getSf_obj_id_success_list() {
        return sf_obj_id_success_list;
    }

    public void setSf_obj_id_success_list(List<String> sf_obj_id_success_list) {
        this.sf_obj_id_success_list = sf_obj_id_success_list;
    }

    /**
     * True only when the failed list is absent or empty. The success list is not consulted.
     */
    public boolean deleteSuccess() {
        return  sf_obj_id_failed_list == null || sf_obj_id_failed_list.size() == 0;
    }
}
