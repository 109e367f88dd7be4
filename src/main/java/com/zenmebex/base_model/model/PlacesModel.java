/*
 * Holds one place of the account and carries it between components as a Parcelable. writeToParcel
 * writes the eleven fields, and the protected Parcel constructor reads them back in the same
 * sequence through CREATOR. The people sharing the place ride inside the same parcel as a typed
 * list of PeopleModel, so restoring a place also rebuilds each person with its location and SOS
 * state.
 */
package com.zenmebex.base_model.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmebex.base_model.bean.SFLocationBean;

import java.util.List;

/**
 * A place of the account (home, school, ...): centre, geofence radius (m), optional Wi-Fi, the
 * neighbourhood it lies in and the people who share it.
 */
public class PlacesModel implements Parcelable {
    private String sf_place_id;
    private String name;
    private String address_name;
    private String address_detail;
    private int radius;
    private int type;
    private boolean notification_enable;
    private String wifi;
    private String neighborhood_id;
    private SFLocationBean location;
    private List<PeopleModel> people_list;

    public PlacesModel() {
    }

    public String getSfPlaceId() {
        return sf_place_id;
    }

    public void setSfPlaceId(String sf_place_id) {
        this.sf_place_id = sf_place_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddressName() {
        return address_name;
    }

    public void setAddressName(String address_name) {
        this.address_name = address_name;
    }

    public String getAddressDetail() {
        return address_detail;
    }

    public void setAddressDetail(String address_detail) {
        this.address_detail = address_detail;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * There is no getter; the flag still crosses the parcel as a byte.
     */
    public void setNotificationEnable(boolean notification_enable) {
        this.notification_enable = notification_enable;
    }

    public String getWifi() {
        return wifi;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    public String getNeighborhoodId() {
        return neighborhood_id;
    }

    public void setNeighborhoodId(String neighborhood_id) {
        this.neighborhood_id = neighborhood_id;
    }

    public SFLocationBean getLocation() {
        return location;
    }

    public void setLocation(SFLocationBean location) {
        this.location = location;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this place. With no
     * setter, only the Parcel constructor assigns it within this class.
     */
    public List<PeopleModel> getPeopleList() {
        return people_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads the fields in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sf_place_id);
        dest.writeString(this.name);
        dest.writeString(this.address_name);
        dest.writeString(this.address_detail);
        dest.writeInt(this.radius);
        dest.writeInt(this.type);
        // Booleans go as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.notification_enable ? (byte) 1 : (byte) 0);
        dest.writeString(this.wifi);
        dest.writeString(this.neighborhood_id);
        dest.writeParcelable(this.location, flags);
        // writeTypedList writes the element count, or -1 for a null list, then each PeopleModel
        // through its own writeToParcel without class names.
        dest.writeTypedList(this.people_list);
    }

    protected PlacesModel(Parcel in) {
        this.sf_place_id = in.readString();
        this.name = in.readString();
        this.address_name = in.readString();
        this.address_detail = in.readString();
        this.radius = in.readInt();
        this.type = in.readInt();
        this.notification_enable = in.readByte() != 0;
        this.wifi = in.readString();
        this.neighborhood_id = in.readString();
        this.location = in.readParcelable(SFLocationBean.class.getClassLoader());
        // createTypedArrayList reads that count back with PeopleModel.CREATOR and returns null on
        // -1, so a null list stays null while an empty list comes back empty.
        this.people_list = in.createTypedArrayList(PeopleModel.CREATOR);
    }

    public static final Creator<PlacesModel> CREATOR = new Creator<PlacesModel>() {
        @Override
        public PlacesModel createFromParcel(Parcel source) {
            return new PlacesModel(source);
        }

        @Override
        public PlacesModel[] newArray(int size) {
            return new PlacesModel[size];
        }
    };
}
