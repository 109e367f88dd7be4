/*
 * Carries one user-care-graph entry: a nested bean with a person's location, identity, avatar,
 * safety level and guardian details. The bean implements Parcelable so Android can pass it between
 * components. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Beyond that, both classes only
 * store values.
 */
package com.zenmebex.base_model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmebex.base_model.bean.SFLocationBean;

public class UserGraphResponse extends BaseResponse {

    private UserCareGraphActionInfoBean user_care_graph_action_info;


    public UserCareGraphActionInfoBean getUserCareGraphActionInfo() {
        return user_care_graph_action_info;
    }

    public void setUserCareGraphActionInfo(UserCareGraphActionInfoBean user_care_graph_action_info) {
        this.user_care_graph_action_info = user_care_graph_action_info;
    }

    /**
     * A static nested class, so it needs no enclosing response and the Parcelable creator can
     * build it on its own.
     */
    public static class UserCareGraphActionInfoBean implements Parcelable {

        private SFLocationBean location;
        private String id;
        private String name;
        private String phone;
        private String alias;
        private String avatar;
        private long avatar_timestamp;
        private int safety_level;

        /**
         * The guardian-related fields have camel-case accessors, unlike the fields above, and all
         * of them travel in the parcel.
         */
        private int classify;
        private String guardian_account_id;
        private String guardian_account_name;
        private int permission;
        private String verification_code;


        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public long getAvatar_timestamp() {
            return avatar_timestamp;
        }

        public void setAvatar_timestamp(long avatar_timestamp) {
            this.avatar_timestamp = avatar_timestamp;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public SFLocationBean getLocation() {
            return location;
        }

        public void setLocation(SFLocationBean location) {
            this.location = location;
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

        public int getSafety_level() {
            return safety_level;
        }

        public void setSafety_level(int safety_level) {
            this.safety_level = safety_level;
        }

        public UserCareGraphActionInfoBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: the guardian fields first,
         * then alias through safety level. A Parcel stores no field names, so swapping two string
         * reads would silently swap their values, and moving an int read among string reads would
         * misread every field after it.
         */
        protected UserCareGraphActionInfoBean(Parcel in) {
            classify = in.readInt();
            guardian_account_id = in.readString();
            guardian_account_name = in.readString();
            permission = in.readInt();
            verification_code = in.readString();

            alias = in.readString();
            avatar = in.readString();
            avatar_timestamp = in.readLong();
            id = in.readString();
            // The location is read with its own class's loader so its creator can be found, and a
            // null written by writeParcelable comes back as null.
            location = in.readParcelable(SFLocationBean.class.getClassLoader());
            name = in.readString();
            phone = in.readString();
            safety_level = in.readInt();
        }

        /**
         * Android uses this creator to rebuild beans from a Parcel and to allocate arrays of them.
         */
        public static final Creator<UserCareGraphActionInfoBean> CREATOR = new Creator<UserCareGraphActionInfoBean>() {
            @Override
            public UserCareGraphActionInfoBean createFromParcel(Parcel in) {
                return new UserCareGraphActionInfoBean(in);
            }

            @Override
            public UserCareGraphActionInfoBean[] newArray(int size) {
                return new UserCareGraphActionInfoBean[size];
            }
        };

        public int getClassify() {
            return classify;
        }

        public void setClassify(int classify) {
            this.classify = classify;
        }

        public String getGuardianAccountId() {
            return guardian_account_id;
        }

        public void setGuardianAccountId(String guardianAccountId) {
            this.guardian_account_id = guardianAccountId;
        }

        public String getGuardianAccountName() {
            return guardian_account_name;
        }

        public void setGuardianAccountName(String guardianAccountName) {
            this.guardian_account_name = guardianAccountName;
        }

        public int getPermission() {
            return permission;
        }

        public void setPermission(int permission) {
            this.permission = permission;
        }

        public String getVerificationCode() {
            return verification_code;
        }

        public void setVerificationCode(String verificationCode) {
            this.verification_code = verificationCode;
        }


        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Any field added to the bean must be written here and read in the constructor at the
            // same position; otherwise it is lost, or it shifts every later field.
            dest.writeInt(classify);
            dest.writeString(guardian_account_id);
            dest.writeString(guardian_account_name);
            dest.writeInt(permission);
            dest.writeString(verification_code);

            dest.writeString(alias);
            dest.writeString(avatar);
            dest.writeLong(avatar_timestamp);
            dest.writeString(id);
            // The write flags passed in are handed on to the location, so it is written with the
            // same flags.
            dest.writeParcelable(location, flags);
            dest.writeString(name);
            dest.writeString(phone);
            dest.writeInt(safety_level);
        }
    }
}
