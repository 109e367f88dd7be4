/*
 * Holds user settings for crowd finding and muting, and can be passed between Android components
 * as a Parcelable. The default constructor turns crowd finding on and sets a mute duration.
 * writeToParcel and the Parcel constructor must read and write the same three values in the same
 * order.
 */
package com.zenmebex.base_model.config;

import android.os.Parcel;
import android.os.Parcelable;

public class SettingsModel implements Parcelable {
    /**
     * Required by the Parcelable contract; Android uses it to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<SettingsModel> CREATOR = new Creator<SettingsModel>() {
        @Override
        public SettingsModel createFromParcel(Parcel in) {
            return new SettingsModel(in);
        }

        @Override
        public SettingsModel[] newArray(int size) {
            return new SettingsModel[size];
        }
    };
    private boolean crowdFindingEnabled;
    private long smartMuteDuration;
    private long muteUntilDate;

    public SettingsModel() {
        crowdFindingEnabled = true;
        // 5 * 60 * 1000 = 300000, the factors reading as five minutes in milliseconds;
        // muteUntilDate stays 0.
        smartMuteDuration = 5 * 60 * 1000;
    }

    /**
     * Reads a byte, then two longs, matching writeToParcel. Reading them in another order, or in
     * field-declaration order, would swap muteUntilDate and smartMuteDuration.
     */
    protected SettingsModel(Parcel in) {
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        crowdFindingEnabled = in.readByte() != 0;
        muteUntilDate = in.readLong();
        smartMuteDuration = in.readLong();
    }

    public long getSmartMuteDuration() {
        return smartMuteDuration;
    }

    public void setSmartMuteDuration(long smartMuteDuration) {
        this.smartMuteDuration = smartMuteDuration;
    }

    public long getMuteUntilDate() {
        return muteUntilDate;
    }

    public void setMuteUntilDate(long muteUntilDate) {
        this.muteUntilDate = muteUntilDate;
    }

    public boolean isCrowdFindingEnabled() {
        return crowdFindingEnabled;
    }

    public void setCrowdFindingEnabled(boolean crowdFindingEnabled) {
        this.crowdFindingEnabled = crowdFindingEnabled;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no boolean write here, so the flag is stored as a byte, 1 for true and 0 for
        // false.
        dest.writeByte((byte) (crowdFindingEnabled ? 1 : 0));
        dest.writeLong(muteUntilDate);
        dest.writeLong(smartMuteDuration);
    }
}
