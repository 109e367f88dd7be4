/*
 * Holds one person of the care graph and carries it across Android component boundaries.
 * writeToParcel flattens all fourteen fields, and the protected Parcel constructor, reached
 * through CREATOR, rebuilds them in that same sequence. The nested values, location and sos,
 * travel as parcelables of their own. PlacesModel reuses CREATOR to restore its list of people.
 * The no-argument constructor leaves every field at its default for setters to fill.
 */
package com.zenmebex.base_model.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmebex.base_model.bean.SFLocationBean;
import com.zenmebex.base_model.bean.SosModel;

/**
 * A person of the care graph (family member, guardian or cared-for account) with last location and
 * SOS state; phone is the JSON text of a PhoneModel.
 */
public class PeopleModel implements Parcelable {
    private String id;
    private String name;
    private String alias;
    private String avatar;
    private long avatar_timestamp;
    private String phone;
    private SFLocationBean location;
    private int safety_level;
    private int classify;
    private String guardian_account_id;
    private String guardian_account_name;
    private int permission;
    private String verification_code;
    private SosModel sos;

    public PeopleModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public SFLocationBean getLocation() {
        return location;
    }

    public void setLocation(SFLocationBean location) {
        this.location = location;
    }

    public int getSafetyLevel() {
        return safety_level;
    }

    public int getClassify() {
        return classify;
    }

    public void setClassify(int classify) {
        this.classify = classify;
    }

    public void setGuardianAccountId(String guardian_account_id) {
        this.guardian_account_id = guardian_account_id;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public String getVerificationCode() {
        return verification_code;
    }

    public void setVerificationCode(String verification_code) {
        this.verification_code = verification_code;
    }

    public SosModel getSos() {
        return sos;
    }

    @Override
    public int describeContents() {
        // Zero because none of the fields holds a file descriptor.
        return 0;
    }

    /**
     * The Parcel constructor reads the fields in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.alias);
        dest.writeString(this.avatar);
        // The long takes eight bytes in the parcel; writing it with another width here but not in
        // the constructor would shift every field read after it.
        dest.writeLong(this.avatar_timestamp);
        dest.writeString(this.phone);
        // writeParcelable records the object's class name first and a null marker for null, so a
        // missing location reads back as null.
        dest.writeParcelable(this.location, flags);
        dest.writeInt(this.safety_level);
        dest.writeInt(this.classify);
        dest.writeString(this.guardian_account_id);
        dest.writeString(this.guardian_account_name);
        dest.writeInt(this.permission);
        dest.writeString(this.verification_code);
        dest.writeParcelable(this.sos, flags);
    }

    protected PeopleModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.alias = in.readString();
        this.avatar = in.readString();
        this.avatar_timestamp = in.readLong();
        this.phone = in.readString();
        // The class loader passed here resolves SFLocationBean's CREATOR from the class name
        // written earlier.
        this.location = in.readParcelable(SFLocationBean.class.getClassLoader());
        this.safety_level = in.readInt();
        this.classify = in.readInt();
        this.guardian_account_id = in.readString();
        this.guardian_account_name = in.readString();
        this.permission = in.readInt();
        this.verification_code = in.readString();
        this.sos = in.readParcelable(SosModel.class.getClassLoader());
    }

    /**
     * Parcel looks up this public static field by the name CREATOR; PlacesModel passes it to
     * createTypedArrayList for its people list.
     */
    public static final Creator<PeopleModel> CREATOR = new Creator<PeopleModel>() {
        @Override
        public PeopleModel createFromParcel(Parcel source) {
            return new PeopleModel(source);
        }

        @Override
        public PeopleModel[] newArray(int size) {
            // Allocates only; every slot starts null.
            return new PeopleModel[size];
        }
    };
}
