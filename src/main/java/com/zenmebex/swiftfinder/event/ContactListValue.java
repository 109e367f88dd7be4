/*
 * Holds the contact list given to the constructor; getContacts returns that same reference,
 * uncopied, and there is no setter.
 */
package com.zenmebex.swiftfinder.event;

import com.zenmebex.base_model.request.EmergencyUpdateParam;

import java.util.List;

public class ContactListValue {
    private List<EmergencyUpdateParam.EmergencyContactListBean> contacts;

    public ContactListValue(List<EmergencyUpdateParam.EmergencyContactListBean> contactListBeans) {
        this.contacts = contactListBeans;
    }

    public List<EmergencyUpdateParam.EmergencyContactListBean> getContacts() {
        return contacts;
    }
}
