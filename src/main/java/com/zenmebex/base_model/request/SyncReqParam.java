/*
 * Sync payload with a list timestamp, local object beans and dirty upload beans. It has the same
 * fields as LoginReqParam, without client_info.
 */
package com.zenmebex.base_model.request;

import com.zenmebex.base_model.bean.LocalSfObjectBean;
import com.zenmebex.base_model.bean.UploadSfObjectBean;

import java.io.Serializable;
import java.util.List;

public class SyncReqParam implements Serializable {
    /**
     * Primitive long, so an unset timestamp reads as 0 rather than null.
     */
    private long sf_obj_list_timestamp;
    /**
     * Holds LocalSfObjectBean entries, a different type from the UploadSfObjectBean entries in
     * dirty_sf_obj_list.
     */
    private List<LocalSfObjectBean> local_sf_obj_list;
    private List<UploadSfObjectBean> dirty_sf_obj_list;

    public long getSf_obj_list_timestamp() {
        return sf_obj_list_timestamp;
    }

    public void setSf_obj_list_timestamp(long sf_obj_list_timestamp) {
        this.sf_obj_list_timestamp = sf_obj_list_timestamp;
    }

    public List<LocalSfObjectBean> getLocal_sf_obj_list() {
        return local_sf_obj_list;
    }

    public void setLocal_sf_obj_list(List<LocalSfObjectBean> local_sf_obj_list) {
        this.local_sf_obj_list = local_sf_obj_list;
    }

    public List<UploadSfObjectBean> getDirty_sf_obj_list() {
        return dirty_sf_obj_list;
    }

    public void setDirty_sf_obj_list(List<UploadSfObjectBean> dirty_sf_obj_list) {
        this.dirty_sf_obj_list = dirty_sf_obj_list;
    }
}
