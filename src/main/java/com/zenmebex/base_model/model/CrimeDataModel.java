/*
 * Holds seven crime-type values as strings and can be passed between Android components as a
 * Parcelable. Every field starts as "0", so a new instance reads as zero for each type until a
 * setter overwrites it. writeToParcel and the Parcel constructor must handle the fields in the
 * same order, because Parcel data is read back by position rather than by name.
 */
package com.zenmebex.base_model.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CrimeDataModel implements Parcelable {
    /**
     * The field names differ from the getter and setter names. The assault value lives here, and
     * each of the other six fields follows the same pattern with its own accessor pair.
     */
    private String CRMTYPASST = "0";
    private String CRMTYPBURG = "0";
    private String CRMTYPLARC = "0";
    private String CRMTYPMURD = "0";
    private String CRMTYPMVEH = "0";
    private String CRMTYPRAPE = "0";
    private String CRMTYPROBB = "0";

    public CrimeDataModel() {
    }

    public String getAssault() {
        return CRMTYPASST;
    }

    public void setAssault(String assault) {
        CRMTYPASST = assault;
    }

    public String getBurglary() {
        return CRMTYPBURG;
    }

    public void setBurglary(String burglary) {
        CRMTYPBURG = burglary;
    }

    public String getLarceny() {
        return CRMTYPLARC;
    }

    public void setLarceny(String larceny) {
        CRMTYPLARC = larceny;
    }

    public String getMurder() {
        return CRMTYPMURD;
    }

    public void setMurder(String murder) {
        CRMTYPMURD = murder;
    }

    public String getVehicleTheft() {
        return CRMTYPMVEH;
    }

    public void setVehicleTheft(String vehicleTheft) {
        CRMTYPMVEH = vehicleTheft;
    }

    public String getRape() {
        return CRMTYPRAPE;
    }

    public void setRape(String rape) {
        CRMTYPRAPE = rape;
    }

    public String getRobbery() {
        return CRMTYPROBB;
    }

    public void setRobbery(String robbery) {
        CRMTYPROBB = robbery;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order runs from assault through burglary, larceny, murder, vehicle theft and rape
     * to robbery. The constructor below must read the fields in this exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.CRMTYPASST);
        dest.writeString(this.CRMTYPBURG);
        dest.writeString(this.CRMTYPLARC);
        dest.writeString(this.CRMTYPMURD);
        dest.writeString(this.CRMTYPMVEH);
        dest.writeString(this.CRMTYPRAPE);
        dest.writeString(this.CRMTYPROBB);
    }

    /**
     * Overwrites the "0" defaults with whatever was written. A null string that was written comes
     * back as null, not as "0".
     */
    protected CrimeDataModel(Parcel in) {
        this.CRMTYPASST = in.readString();
        this.CRMTYPBURG = in.readString();
        this.CRMTYPLARC = in.readString();
        this.CRMTYPMURD = in.readString();
        this.CRMTYPMVEH = in.readString();
        this.CRMTYPRAPE = in.readString();
        this.CRMTYPROBB = in.readString();
    }

    /**
     * Android uses this required static creator to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<CrimeDataModel> CREATOR = new Parcelable.Creator<CrimeDataModel>() {
        @Override
        public CrimeDataModel createFromParcel(Parcel source) {
            return new CrimeDataModel(source);
        }

        @Override
        public CrimeDataModel[] newArray(int size) {
            return new CrimeDataModel[size];
        }
    };
}
