/*
 * Carries one drive's values as plain fields with no logic of its own. DriveProfileDao builds it
 * through the sixteen-argument constructor when reading a row, and reads it back through the
 * getters when binding an insert or update. The int and long fields back NOT NULL columns, so an
 * unset one is stored as 0. The String and object fields may be null and are then stored as SQL
 * NULL.
 */
package com.zenmebex.base_model.database;

import com.zenmebex.base_model.bean.DriveExtendedAttributesModel;
import com.zenmebex.base_model.bean.DriveLocationModel;

import java.io.Serializable;
import java.util.List;

/**
 * Entity mapped to table "drive_profile" (see DriveProfileDao): one recorded drive of a car.
 * Serializable because day groups of drives (DriveListDayModel) are passed between screens.
 */
public class DriveProfile implements Serializable {
    /**
     * Primary key; it must be set before insert, because the DAO returns it as the key and never
     * derives one from the SQLite row id.
     */
    private String id;
    private String objectId;
    private int category;
    private String subCategory;
    private String details;
    private String tolls;
    private String parking;
    private int mileage;
    private int autoCreate;
    private long createTime;
    private long updateTime;
    private int type;
    /**
     * start, destination, steps and extendedAttributes each go to their own text column through a
     * converter held by the DAO.
     */
    private DriveLocationModel start;
    private DriveLocationModel destination;
    /**
     * null is stored as SQL NULL and read back as null; a non-null list, empty or not, goes
     * through the converter.
     */
    private List<DriveLocationModel> steps;
    private DriveExtendedAttributesModel extendedAttributes;

    /**
     * Leaves references null and numbers 0; the DAO's three-argument readEntity can then fill
     * every field.
     */
    public DriveProfile() {
    }

    /**
     * Parameters follow the column order 0 to 15 of DriveProfileDao.Properties, which readEntity
     * relies on when it passes cursor values by position.
     */
    public DriveProfile(String id, String objectId, int category, String subCategory, String details, String tolls, String parking, int mileage, int autoCreate, long createTime, long updateTime, int type, DriveLocationModel start, DriveLocationModel destination, List<DriveLocationModel> steps, DriveExtendedAttributesModel extendedAttributes) {
        this.id = id;
        this.objectId = objectId;
        this.category = category;
        this.subCategory = subCategory;
        this.details = details;
        this.tolls = tolls;
        this.parking = parking;
        this.mileage = mileage;
        this.autoCreate = autoCreate;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.type = type;
        this.start = start;
        this.destination = destination;
        // The list itself is kept, not a copy, so later changes made by the caller show up in this
        // entity.
        this.steps = steps;
        this.extendedAttributes = extendedAttributes;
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

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getTolls() {
        return tolls;
    }

    public void setTolls(String tolls) {
        this.tolls = tolls;
    }

    public String getParking() {
        return parking;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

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

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DriveLocationModel getStart() {
        return start;
    }

    public void setStart(DriveLocationModel start) {
        this.start = start;
    }

    public DriveLocationModel getDestination() {
        return destination;
    }

    public void setDestination(DriveLocationModel destination) {
        this.destination = destination;
    }

    /**
     * Returns the stored list itself; editing it changes this entity without any setter call.
     */
    public List<DriveLocationModel> getSteps() {
        return steps;
    }

    public void setSteps(List<DriveLocationModel> steps) {
        this.steps = steps;
    }

    public DriveExtendedAttributesModel getExtendedAttributes() {
        return extendedAttributes;
    }

    public void setExtendedAttributes(DriveExtendedAttributesModel extendedAttributes) {
        this.extendedAttributes = extendedAttributes;
    }
}
