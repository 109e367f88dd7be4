/*
 * Holds the emergency contacts returned for one owner, reusing the contact bean type from the
 * update request. The list is passed through unchanged by its getter and setter.
 */
package com.zenmebex.base_model.response;

import com.zenmebex.base_model.request.EmergencyUpdateParam;

import java.util.List;

/**
 * Emergency contacts of one owner; null when none were ever saved.
 */
public class EmergencyContactResponse extends BaseResponse {
    private List<EmergencyUpdateParam.EmergencyContactListBean> emergency_contact_list;

    public List<EmergencyUpdateParam.EmergencyContactListBean> getEmergencyContactList() {
        return emergency_contact_list;
    }

    public void setEmergencyContactList(List<EmergencyUpdateParam.EmergencyContactListBean> emergencyContactList) {
        this.emergency_contact_list = emergencyContactList;
    }
}
