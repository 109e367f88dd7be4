/*
 * Holds an SOS record, made Parcelable so it can be passed between Android components: a start
 * time, a status code and an optional SFLocationBean.
 */
package com.zenmebex.base_model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SosModel implements Parcelable {

    private long sos_start_time_ms;
    private int sos_status;
    private SFLocationBean location;

    public long getSos_start_time_ms() {
        return sos_start_time_ms;
    }

    public void setSos_start_time_ms(long sos_start_time_ms) {
        this.sos_start_time_ms = sos_start_time_ms;
    }

    public int getSos_status() {
        return sos_status;
    }

    public void setSos_status(int sos_status) {
        this.sos_status = sos_status;
    }

    public SFLocationBean getLocation() {
        return location;
    }

    public void setLocation(SFLocationBean location) {
        this.location = location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order long, then int, then Parcelable is the wire format and must match the Parcel
        // constructor exactly. A new field has to be added at the same position in both.
        dest.writeLong(this.sos_start_time_ms);
        dest.writeInt(this.sos_status);
        dest.writeParcelable(this.location, flags);
    }

    public SosModel() {
    }

    protected SosModel(Parcel in) {
        this.sos_start_time_ms = in.readLong();
        this.sos_status = in.readInt();
        // A null location written by writeParcelable reads back as null.
        this.location = in.readParcelable(SFLocationBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<SosModel> CREATOR = new Parcelable.Creator<SosModel>() {
        @Override
        public SosModel createFromParcel(Parcel source) {
            return new SosModel(source);
        }

        @Override
        public SosModel[] newArray(int size) {
            return new SosModel[size];
        }
    };
}
