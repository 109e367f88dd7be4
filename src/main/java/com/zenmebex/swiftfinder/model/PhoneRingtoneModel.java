/*
 * Holds a ringtone's display name and whether it is the ticked choice, and makes it Parcelable.
 * The name is written first and the flag second, and the Parcel constructor reads them back in
 * that order.
 */
package com.zenmebex.swiftfinder.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneRingtoneModel implements Parcelable {
    private String phoneRingtoneName;
    private boolean isChoose;

    public String getPhoneRingtoneName() {
        return phoneRingtoneName;
    }

    public void setPhoneRingtoneName(String phoneRingtoneName) {
        this.phoneRingtoneName = phoneRingtoneName;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phoneRingtoneName);
        // Parcel has no boolean write here, so the flag is stored as a byte, 1 for true and 0 for
        // false.
        dest.writeByte(this.isChoose ? (byte) 1 : (byte) 0);
    }

    public PhoneRingtoneModel() {
    }

    /**
     * Reads the name and then the flag, in the order writeToParcel wrote them. Any byte other than
     * 0 reads back as true.
     */
    protected PhoneRingtoneModel(Parcel in) {
        this.phoneRingtoneName = in.readString();
        this.isChoose = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PhoneRingtoneModel> CREATOR = new Parcelable.Creator<PhoneRingtoneModel>() {
        @Override
        public PhoneRingtoneModel createFromParcel(Parcel source) {
            return new PhoneRingtoneModel(source);
        }

        @Override
        public PhoneRingtoneModel[] newArray(int size) {
            return new PhoneRingtoneModel[size];
        }
    };
}
