/*
 * Carries an owner account id and a list of that owner's emergency contacts for one update. Only
 * the nested contact row is Parcelable. Its writeToParcel writes id, name, phone and country as
 * four strings, and the protected Parcel constructor, reached through CREATOR, reads them back in
 * that order.
 */
package com.zenmebex.base_model.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EmergencyUpdateParam {
    private String owner_account_id;
    /**
     * Held by reference, so edits the caller makes to the list after setting it show up in the
     * request.
     */
    private List<EmergencyContactListBean> emergency_contact_list;

    public String getOwnerAccountId() {
        return owner_account_id;
    }

    public void setOwnerAccountId(String ownerAccountId) {
        this.owner_account_id = ownerAccountId;
    }

    public List<EmergencyContactListBean> getEmergencyContactList() {
        return emergency_contact_list;
    }

    public void setEmergencyContactList(List<EmergencyContactListBean> emergencyContactList) {
        this.emergency_contact_list = emergencyContactList;
    }

    /**
     * Parcelable: screens hand the rows over as a parcelable array list extra.
     */
    public static class EmergencyContactListBean implements Parcelable {
        private String id;
        private String name;
        private String phone;
        private String country;

        public EmergencyContactListBean() {
        }

        /**
         * Reads the strings in writeToParcel's order; moving one read alone would, for example,
         * put the phone number into name and the name into phone.
         */
        protected EmergencyContactListBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            phone = in.readString();
            country = in.readString();
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        @Override
        public int describeContents() {
            // Zero: the four fields are strings, none a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(phone);
            dest.writeString(country);
        }

        /**
         * Parcel finds this field by its name CREATOR when a list of these rows is read back.
         */
        public static final Creator<EmergencyContactListBean> CREATOR = new Creator<EmergencyContactListBean>() {
            @Override
            public EmergencyContactListBean createFromParcel(Parcel in) {
                return new EmergencyContactListBean(in);
            }

            @Override
            public EmergencyContactListBean[] newArray(int size) {
                // Allocates only; each slot starts null.
                return new EmergencyContactListBean[size];
            }
        };
    }
}
