/*
 * Records the last connection and makes it Parcelable. It holds a client id, a status int and the
 * connected account as a nested AccountListBean. Writing embeds AccountListBean's own parcel,
 * which in turn embeds a SosModel, so the inner classes' write and read methods must stay in step
 * for this one to decode.
 */
package com.zenmebex.base_model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LastConnectInfo implements Parcelable {

    private String client_id;
    private AccountListBean connect_account;
    private int status;

    public AccountListBean getAccountInfo() {
        return connect_account;
    }

    public void setAccountInfo(AccountListBean connect_account) {
        this.connect_account = connect_account;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getClientId() {
        return client_id;
    }

    public void setClientId(String client_id) {
        this.client_id = client_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.client_id);
        dest.writeParcelable(this.connect_account, flags);
        dest.writeInt(this.status);
    }

    public LastConnectInfo() {
    }

    protected LastConnectInfo(Parcel in) {
        this.client_id = in.readString();
        // AccountListBean's class loader lets the Parcel find that class's CREATOR. status is read
        // only after the whole nested account has been consumed, matching the write order.
        this.connect_account = in.readParcelable(AccountListBean.class.getClassLoader());
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<LastConnectInfo> CREATOR = new Parcelable.Creator<LastConnectInfo>() {
        @Override
        public LastConnectInfo createFromParcel(Parcel source) {
            return new LastConnectInfo(source);
        }

        @Override
        public LastConnectInfo[] newArray(int size) {
            return new LastConnectInfo[size];
        }
    };
}
