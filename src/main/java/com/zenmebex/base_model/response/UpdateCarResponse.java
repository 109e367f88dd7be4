/*
 * Carries the result of updating one object: the object itself, the ids of devices that failed and
 * succeeded, and an NaModel. It only stores these values, and any field stays null until it is
 * set.
 */
package com.zenmebex.base_model.response;

import com.zenmebex.base_model.bean.SfObjectListBean;
import com.zenmebex.base_model.model.NaModel;

import java.util.List;

public class UpdateCarResponse extends BaseResponse {

    private SfObjectListBean sf_obj;
    /**
     * Failed and succeeded device ids are kept in separate lists, so callers read them apart.
     */
    private List<String> sf_device_failed_id_list;
    private List<String> sf_device_success_id_list;

    private NaModel na_info;

    public SfObjectListBean getSf_obj() {
        return sf_obj;
    }

    public void setSf_obj(SfObjectListBean sf_obj) {
        this.sf_obj = sf_obj;
    }

    public List<String> getSf_device_failed_id_list() {
        return sf_device_failed_id_list;
    }

    public void setSf_device_failed_id_list(List<String> sf_device_failed_id_list) {
        this.sf_device_failed_id_list = sf_device_failed_id_list;
    }

    public List<String> getSf_device_success_id_list() {
        return sf_device_success_id_list;
    }

    public void setSf_device_success_id_list(List<String> sf_device_success_id_list) {
        this.sf_device_success_id_list = sf_device_success_id_list;
    }

    public NaModel getNaInfo() {
        return na_info;
    }

    public void setNaInfo(NaModel naInfo) {
        this.na_info = naInfo;
    }
}
