/*
 * Holds one distance option: its display label, a numeric code, a drawable resource id and whether
 * it is ticked. It is Parcelable, but the parcel carries only the label, code and ticked flag.
 */
package com.zenmebex.swiftfinder.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DistanceModel implements Parcelable {
    private String distance;
    private int leashDrawable;
    private int distanceCode;
    private boolean isChoose;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getDistanceCode() {
        return distanceCode;
    }

    public void setDistanceCode(int distanceCode) {
        this.distanceCode = distanceCode;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    /**
     * The switch changes nothing, so this always returns the value last passed to
     * setLeashDrawable, or 0.
     */
    public int getLeashDrawable() {
        switch (distanceCode) {
            case 0:
                break;
            case 1:
                break;

        }
        return leashDrawable;
    }

    public void setLeashDrawable(int leashDrawable) {
        this.leashDrawable = leashDrawable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the label, code and flag in that order. The drawable id is not written, so a copy
        // read back has 0 for it.
        dest.writeString(this.distance);
        dest.writeInt(this.distanceCode);
        // The boolean is stored as a byte, 1 for true and 0 for false.
        dest.writeByte(this.isChoose ? (byte) 1 : (byte) 0);
    }

    public DistanceModel() {
    }

    /**
     * Must read the fields in the same order writeToParcel writes them, so a change to one needs
     * the same change to the other.
     */
    protected DistanceModel(Parcel in) {
        this.distance = in.readString();
        this.distanceCode = in.readInt();
        this.isChoose = in.readByte() != 0;
    }

    public static final Creator<DistanceModel> CREATOR = new Creator<DistanceModel>() {
        @Override
        public DistanceModel createFromParcel(Parcel source) {
            return new DistanceModel(source);
        }

        @Override
        public DistanceModel[] newArray(int size) {
            return new DistanceModel[size];
        }
    };
}
