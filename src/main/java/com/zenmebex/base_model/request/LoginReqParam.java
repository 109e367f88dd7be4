/*
 * Login payload with a list timestamp, a list of local object beans, a list of dirty upload beans
 * and a client info bean. It matches SyncReqParam field for field, apart from client_info.
 */
package com.zenmebex.base_model.request;

import com.zenmebex.base_model.bean.ClientInfoBean;
import com.zenmebex.base_model.bean.LocalSfObjectBean;
import com.zenmebex.base_model.bean.UploadSfObjectBean;

import java.io.Serializable;
import java.util.List;

public class LoginReqParam implements Serializable {
    /**
     * Defaults to 0 until set.
     */
    private long sf_obj_list_timestamp;
    private List<LocalSfObjectBean> local_sf_obj_list;
    /**
     * Uses UploadSfObjectBean, the type the add and update requests send, while local_sf_obj_list
     * uses LocalSfObjectBean.
     */
    private List<UploadSfObjectBean> dirty_sf_obj_list;
    /**
     * Null unless setClient_info is called.
     */
    private ClientInfoBean client_info;

    public ClientInfoBean getClient_info() {
        return client_info;
    }

    public void setClient_info(ClientInfoBean client_info) {
        this.client_info = client_info;
    }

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
