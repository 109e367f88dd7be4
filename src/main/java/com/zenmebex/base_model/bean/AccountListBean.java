/*
 * Holds one account entry (id, name, alias, avatar, an origin code, an unread count and a nested
 * SosModel) and lets Android pass it between components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, because a Parcel is read back
 * by position with no field names. CREATOR is the hook the platform uses to rebuild instances and
 * arrays. The snake_case fields are reached through camelCase accessors, so unread_message_num is
 * read by getUnreadMsgNumber.
 */
package com.zenmebex.base_model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountListBean implements Parcelable {

    private String id;
    private String name;
    private int account_origin;
    private String alias;
    private String avatar;
    private int unread_message_num;
    private SosModel sos;

    public int getUnreadMsgNumber() {
        return unread_message_num;
    }

    public void setUnreadMsgNumber(int unread_message_num) {
        this.unread_message_num = unread_message_num;
    }

    public int getAccountOrigin() {
        return account_origin;
    }

    public void setAccountOrigin(int account_origin) {
        this.account_origin = account_origin;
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

    public SosModel getSos() {
        return sos;
    }

    public void setSos(SosModel sos) {
        this.sos = sos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.account_origin);
        dest.writeString(this.alias);
        dest.writeString(this.avatar);
        dest.writeInt(this.unread_message_num);
        // The nested object is written together with its class name, so the reader must supply a
        // class loader that can find SosModel. A null sos is written as a null marker and reads
        // back as null.
        dest.writeParcelable(this.sos, flags);
    }

    public AccountListBean() {
    }

    protected AccountListBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.account_origin = in.readInt();
        this.alias = in.readString();
        this.avatar = in.readString();
        this.unread_message_num = in.readInt();
        // Passing SosModel's own class loader lets the Parcel resolve the app class named in the
        // stream and call its CREATOR.
        this.sos = in.readParcelable(SosModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<AccountListBean> CREATOR = new Parcelable.Creator<AccountListBean>() {
        @Override
        public AccountListBean createFromParcel(Parcel source) {
            return new AccountListBean(source);
        }

        @Override
        public AccountListBean[] newArray(int size) {
            return new AccountListBean[size];
        }
    };
}
