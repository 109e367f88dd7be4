/*
 * Updates one object together with its device list, stamped with a long list timestamp. Unlike
 * UpdateReqParam, it is not Serializable.
 */
package com.zenmebex.base_model.request;

import com.zenmebex.base_model.bean.DeviceListBean;
import com.zenmebex.base_model.bean.UploadSfObjectBean;

import java.util.List;

public class UpdateCarParam {
    private long sf_obj_list_timestamp;
    private UploadSfObjectBean local_sf_obj;
    /**
     * Null until setDevices is called; the list is stored as passed.
     */
    private List<DeviceListBean> devices;

    public long getSf_obj_list_timestamp() {
        return sf_obj_list_timestamp;
    }

    public void setSf_obj_list_timestamp(long sf_obj_list_timestamp) {
        this.sf_obj_list_timestamp = sf_obj_list_timestamp;
    }

    public UploadSfObjectBean getLocal_sf_obj() {
        return local_sf_obj;
    }

    /**
     * The parameter name differs, but it writes local_sf_obj, which getLocal_sf_obj returns.
     */
    public void setLocal_sf_obj(UploadSfObjectBean upload_sf_obj) {
        local_sf_obj = upload_sf_obj;
    }

    public List<DeviceListBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceListBean> devices) {
        this.devices = devices;
    }
}
