/*
 * Describes one neighbourhood: city, county, nation, state, zip code, area, id, a safety level and
 * crime data. It is passed as a Parcelable. All fields are strings except safety_level, which is
 * an int. writeToParcel and the Parcel constructor must list the fields in the same order, because
 * Parcel values carry no names.
 */
package com.zenmebex.base_model.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NeighbourhoodModel implements Parcelable {
    private String city;
    private String county;
    /**
     * Crime data is kept as one raw string. This class does not parse it into CrimeDataModel or
     * check its format.
     */
    private String crime_data;
    private String nation;
    private String neighbour_area;
    private String neighbourhood_id;
    /**
     * Stored as an int without range checks; it defaults to 0 when the field is never set or
     * parcelled.
     */
    private int safety_level;
    private String state;
    private String zip_code;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCrimeData() {
        return crime_data;
    }

    public void setCrimeData(String crimeData) {
        this.crime_data = crimeData;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getNeighbourArea() {
        return neighbour_area;
    }

    public void setNeighbourArea(String neighbourArea) {
        this.neighbour_area = neighbourArea;
    }

    public String getNeighbourhoodId() {
        return neighbourhood_id;
    }

    public void setNeighbourhoodId(String neighbourhoodId) {
        this.neighbourhood_id = neighbourhoodId;
    }

    public int getSafetyLevel() {
        return safety_level;
    }

    public void setSafetyLevel(int safetyLevel) {
        this.safety_level = safetyLevel;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipCode() {
        return zip_code;
    }

    public void setZipCode(String zipCode) {
        this.zip_code = zipCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is city, county, crime data, nation, area, id, safety level, state, then
     * zip. The one writeInt sits at position seven, so it must line up with readInt in the
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.city);
        dest.writeString(this.county);
        dest.writeString(this.crime_data);
        dest.writeString(this.nation);
        dest.writeString(this.neighbour_area);
        dest.writeString(this.neighbourhood_id);
        dest.writeInt(this.safety_level);
        dest.writeString(this.state);
        dest.writeString(this.zip_code);
    }

    public NeighbourhoodModel() {
    }

    /**
     * A string missing from the Parcel would make every later read take the wrong value. For
     * example, dropping county would put crime_data into county and shift the int read onto a
     * string slot.
     */
    protected NeighbourhoodModel(Parcel in) {
        this.city = in.readString();
        this.county = in.readString();
        this.crime_data = in.readString();
        this.nation = in.readString();
        this.neighbour_area = in.readString();
        this.neighbourhood_id = in.readString();
        this.safety_level = in.readInt();
        this.state = in.readString();
        this.zip_code = in.readString();
    }

    public static final Parcelable.Creator<NeighbourhoodModel> CREATOR = new Parcelable.Creator<NeighbourhoodModel>() {
        @Override
        public NeighbourhoodModel createFromParcel(Parcel source) {
            return new NeighbourhoodModel(source);
        }

        @Override
        public NeighbourhoodModel[] newArray(int size) {
            return new NeighbourhoodModel[size];
        }
    };
}
