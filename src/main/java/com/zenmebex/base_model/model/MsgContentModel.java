/*
 * Bundles the contents of one message: account info, a place name, a location, SOS data and
 * incident info. It is passed between components as a Parcelable. Each nested object is written
 * with writeParcelable and read back with its own class loader, so PeopleModel, SFLocationBean,
 * SosModel and ShootingModel must all be Parcelable. The read order must match the write order.
 */
package com.zenmebex.base_model.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmebex.base_model.bean.SFLocationBean;
import com.zenmebex.base_model.bean.SosModel;

public class MsgContentModel implements Parcelable {
    /**
     * Snake_case field names are kept as they are, and some getters use different names; for
     * example, account_info is exposed through getPeople() and setPeople().
     */
    private PeopleModel account_info;
    private String place_name;
    private SFLocationBean cared_for_location;
    private SosModel sos;
    private ShootingModel incident_info;

    public SFLocationBean getCared_for_location() {
        return cared_for_location;
    }

    public void setCared_for_location(SFLocationBean cared_for_location) {
        this.cared_for_location = cared_for_location;
    }

    public PeopleModel getPeople() {
        return account_info;
    }

    public void setPeople(PeopleModel people) {
        this.account_info = people;
    }

    public String getPlaceName() {
        return place_name;
    }

    public void setPlaceName(String placeName) {
        this.place_name = placeName;
    }

    public SosModel getSos() {
        return sos;
    }

    public void setSos(SosModel sos) {
        this.sos = sos;
    }

    public ShootingModel getIncidentInfo() {
        return incident_info;
    }

    public void setIncidentInfo(ShootingModel shootingModel) {
        this.incident_info = shootingModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is account info, place name, location, SOS, then incident. Passing the
        // flags through lets nested objects honour PARCELABLE_WRITE_RETURN_VALUE.
        dest.writeParcelable(account_info, flags);
        dest.writeString(place_name);
        dest.writeParcelable(cared_for_location, flags);
        dest.writeParcelable(sos, flags);
        dest.writeParcelable(incident_info, flags);
    }

    public MsgContentModel() {
    }

    /**
     * Each readParcelable receives the concrete class's loader so that the unparcelled type can be
     * found. Reordering these lines would misread the following fields.
     */
    protected MsgContentModel(Parcel in) {
        account_info = in.readParcelable(PeopleModel.class.getClassLoader());
        place_name = in.readString();
        cared_for_location = in.readParcelable(SFLocationBean.class.getClassLoader());
        sos = in.readParcelable(SosModel.class.getClassLoader());
        incident_info = in.readParcelable(ShootingModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<MsgContentModel> CREATOR = new Parcelable.Creator<MsgContentModel>() {
        @Override
        public MsgContentModel createFromParcel(Parcel source) {
            return new MsgContentModel(source);
        }

        @Override
        public MsgContentModel[] newArray(int size) {
            return new MsgContentModel[size];
        }
    };
}
