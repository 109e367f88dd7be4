/*
 * Holds one reported shooting and carries it between components as a Parcelable. writeToParcel
 * writes its eleven fields, and the protected Parcel constructor, reached through CREATOR, reads
 * them in the same sequence. distance is parceled along with the other fields, so a distance
 * computed before the hand-off survives it.
 */
package com.zenmebex.base_model.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A reported mass shooting: where, when (local time, ISO text), casualties and its source; distance
 * is set by the app from the phone.
 */
public class ShootingModel implements Parcelable {
    private String id;
    private String title;
    private String city;
    private String state;
    /**
     * Kept as text; nothing here parses it, so callers convert it to a time themselves.
     */
    private String local_time;
    private String source_link;
    /**
     * The casualty counts are plain ints, 0 when never assigned.
     */
    private int killed;
    private int injured;
    private double latitude;
    private double longtitude;
    /**
     * Zero until setDistance is called.
     */
    private double distance;

    public ShootingModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLocalTime() {
        return local_time;
    }

    public String getSourceLink() {
        return source_link;
    }

    public int getKilled() {
        return killed;
    }

    public int getInjured() {
        return injured;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public int describeContents() {
        // Zero: no field is a file descriptor.
        return 0;
    }

    /**
     * The Parcel constructor reads the fields in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.local_time);
        dest.writeString(this.source_link);
        dest.writeInt(this.killed);
        dest.writeInt(this.injured);
        // The three doubles go last, in the order latitude, longtitude, distance; swapping two
        // writes without the matching reads silently exchanges the values.
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longtitude);
        dest.writeDouble(this.distance);
    }

    protected ShootingModel(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.city = in.readString();
        this.state = in.readString();
        this.local_time = in.readString();
        this.source_link = in.readString();
        this.killed = in.readInt();
        this.injured = in.readInt();
        this.latitude = in.readDouble();
        this.longtitude = in.readDouble();
        this.distance = in.readDouble();
    }

    public static final Creator<ShootingModel> CREATOR = new Creator<ShootingModel>() {
        @Override
        public ShootingModel createFromParcel(Parcel source) {
            return new ShootingModel(source);
        }

        // Allocates only; each slot starts null.
        @Override
        public ShootingModel[] newArray(int size) {
            return new ShootingModel[size];
        }
    };
}
