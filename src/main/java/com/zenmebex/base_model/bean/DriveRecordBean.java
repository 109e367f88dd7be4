/*
 * Carries one drive record and makes it Parcelable so a record can move between Android
 * components. A record holds start and destination text, steps, parking and toll amounts, mileage,
 * a category and subcategory, creation and update times, an autoCreate flag and an
 * extendedAttributes string. Data leaves through writeToParcel and comes back through the
 * protected Parcel constructor, which CREATOR calls. The two must list the fields in identical
 * order and with identical types. The parcel order differs from the field declaration order, so
 * when adding a field, take the write method as the reference, not the field list.
 */
package com.zenmebex.base_model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DriveRecordBean implements Parcelable {

    private long createTime;
    private int autoCreate;
    private long lastUpdate;
    private String id;
    private String objectId;
    private String start;
    private String destination;
    private String steps;
    private double parking;
    private double tolls;
    private String details;
    private int mileage;
    private int category;
    private String subCategory;
    private String extendedAttributes;

    public int getAutoCreate() {
        return autoCreate;
    }

    public void setAutoCreate(int autoCreate) {
        this.autoCreate = autoCreate;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public double getParking() {
        return parking;
    }

    public void setParking(double parking) {
        this.parking = parking;
    }

    public double getTolls() {
        return tolls;
    }

    public void setTolls(double tolls) {
        this.tolls = tolls;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getExtendedAttributes() {
        return extendedAttributes;
    }

    public void setExtendedAttributes(String extendedAttributes) {
        this.extendedAttributes = extendedAttributes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format. Five strings come first, then parking and tolls as
        // doubles, then details, then mileage and category as ints, then the two longs and
        // autoCreate, then the two trailing strings. Inserting a field anywhere but the end shifts
        // every later read.
        dest.writeString(this.id);
        dest.writeString(this.objectId);
        dest.writeString(this.start);
        dest.writeString(this.destination);
        dest.writeString(this.steps);
        dest.writeDouble(this.parking);
        dest.writeDouble(this.tolls);
        dest.writeString(this.details);
        dest.writeInt(this.mileage);
        dest.writeInt(this.category);
        // createTime and lastUpdate are declared first but written after category. The constructor
        // reads them at the same position, so both sides must move together.
        dest.writeLong(this.createTime);
        dest.writeLong(this.lastUpdate);
        dest.writeInt(this.autoCreate);
        dest.writeString(this.subCategory);
        dest.writeString(this.extendedAttributes);
    }

    public DriveRecordBean() {
    }

    /**
     * Reads in exactly the write order. A mismatch, such as reading a long where a double was
     * written, gives wrong values rather than a clear error, because a Parcel stores primitives as
     * raw bytes with no type tags.
     */
    protected DriveRecordBean(Parcel in) {
        this.id = in.readString();
        this.objectId = in.readString();
        this.start = in.readString();
        this.destination = in.readString();
        this.steps = in.readString();
        this.parking = in.readDouble();
        this.tolls = in.readDouble();
        this.details = in.readString();
        this.mileage = in.readInt();
        this.category = in.readInt();
        this.createTime = in.readLong();
        this.lastUpdate = in.readLong();
        this.autoCreate = in.readInt();
        this.subCategory = in.readString();
        this.extendedAttributes = in.readString();
    }

    /**
     * CREATOR must be public, static and named exactly CREATOR, since the platform looks it up by
     * that name to rebuild the object and to allocate typed arrays.
     */
    public static final Parcelable.Creator<DriveRecordBean> CREATOR = new Parcelable.Creator<DriveRecordBean>() {
        @Override
        public DriveRecordBean createFromParcel(Parcel source) {
            return new DriveRecordBean(source);
        }

        @Override
        public DriveRecordBean[] newArray(int size) {
            return new DriveRecordBean[size];
        }
    };
}
