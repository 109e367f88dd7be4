/*
 * Holds one tracked object's profile in memory: names and address, two picture sets with change
 * flags, leash and battery state, its devices, the last-seen fix with accuracy, course, speed and
 * the pl-prefixed strings, create, update and expiry times, history and runtime data as text,
 * extended attributes, account lists and image URLs. Every field is a boxed type or a reference,
 * so a missing value is null rather than 0 or false. The 55-argument constructor sets the
 * persisted fields in declaration order and nothing else. isSharee is the only method that
 * computes anything; all others get or set one field.
 */
package com.zenmebex.base_model.database;

import com.zenmebex.base_model.bean.AccountListBean;
import com.zenmebex.base_model.bean.DeviceModel;
import com.zenmebex.base_model.bean.ExtendedAttributesModel;
import com.zenmebex.base_model.bean.LastConnectInfo;

import java.util.List;

/**
 * Entity mapped to table "sf_object_profile" (see SFObjectProfileDao). Share status, connection
 * state and last connect info are kept in memory only and are not columns.
 */
public class SFObjectProfile {
    /**
     * Identifies the object; like every field here it starts null, and nothing in this class
     * checks that it is set.
     */
    private String objectId;
    private String objectName;
    private String localName;
    private String address;
    private String pictureNameUUID;
    private String pictureNameUrl;
    /**
     * Times are Long, so an unknown time is null; unboxing a null one into a long throws
     * NullPointerException.
     */
    private Long pictureNameTimestamp;
    /**
     * Boolean flags have three states, null, TRUE and FALSE; Boolean.TRUE.equals(flag) reads null
     * as false without unboxing.
     */
    private Boolean isPictureChanged;
    private String parkingPictureNameUUID;
    private String parkingPictureNameUrl;
    private Long parkingPictureTimestamp;
    private Boolean isParkingPictureChanged;
    private String pictureName3;
    private String pictureName4;
    /**
     * isLeashed is an Integer, not a Boolean, so callers compare it with numbers; batteryLevel
     * next to it is likewise a nullable Integer.
     */
    private Integer isLeashed;
    private Integer batteryLevel;
    private Boolean isBatteryLow;
    private Boolean isLost;
    /**
     * Held by reference; a null list and an empty list are different states in this class.
     */
    private List<DeviceModel> deviceInfoList;
    private String lastSeenName;
    private Long lastSeenTime;
    /**
     * Latitude, longitude and altitude are Double, while the accuracies, course and speed below
     * are Float; each is null when that part of the fix is unknown.
     */
    private Double lastSeenLat;
    private Double lastSeenLon;
    private Double lastSeenAlt;
    private Float lastSeenHAccur;
    private Float lastSeenVAccur;
    private Float lastSeenCourse;
    private Float lastSeenSpeed;
    private Integer lastSeenConnectStatus;
    private String lastSeenProvider;
    private Boolean plKnown;
    private String plThrghf;
    private String plSubThrghf;
    private String plLocality;
    private String plSubLocality;
    private String plAdminArea;
    private String plSubAdminArea;
    private String plPostalCode;
    private String plCountry;
    private String plISOCountryCode;
    private String plName;
    private String lastSeenFloor;
    private String lastSeenPlace;
    private Long createdTime;
    private Long updatedTime;
    private Long expiryTime;
    /**
     * Raw text; this class never parses historyData or runtimeData, so reading the voltage
     * statistics means the caller parses it.
     */
    private String historyData;
    private String runtimeData;
    /**
     * Unlike the two data fields above, extended attributes are held as an object, not as text.
     */
    private ExtendedAttributesModel extendedAttributes;
    private Boolean isDirty;
    /**
     * The field names use snake_case, so the accessors are getOwner_account_list and the like;
     * renaming a field means renaming its getter and setter too.
     */
    private List<AccountListBean> owner_account_list;
    private List<AccountListBean> shared_account_list;
    private String image_url;
    private String image2_url;
    private Integer leashRSSIThreshold;

    /**
     * These three are not constructor parameters, so a profile built with either constructor has
     * them null until a setter runs.
     */
    private ShareStatus shareStatus;
    private ConnectedInfo connectedInfo;
    private LastConnectInfo lastConnectInfo;

    /**
     * Leaves every field null.
     */
    public SFObjectProfile() {
    }

    /**
     * Parameters follow the field declaration order from objectId to leashRSSIThreshold. Many
     * neighbours share a type, such as the three Double coordinates or the run of pl strings, so
     * two swapped arguments compile without any error.
     */
    public SFObjectProfile(String objectId, String objectName, String localName, String address, String pictureNameUUID, String pictureNameUrl, Long pictureNameTimestamp, Boolean isPictureChanged, String parkingPictureNameUUID, String parkingPictureNameUrl, Long parkingPictureTimestamp, Boolean isParkingPictureChanged, String pictureName3, String pictureName4, Integer isLeashed, Integer batteryLevel, Boolean isBatteryLow, Boolean isLost, List<DeviceModel> deviceInfoList, String lastSeenName, Long lastSeenTime, Double lastSeenLat, Double lastSeenLon, Double lastSeenAlt, Float lastSeenHAccur, Float lastSeenVAccur, Float lastSeenCourse, Float lastSeenSpeed, Integer lastSeenConnectStatus, String lastSeenProvider, Boolean plKnown, String plThrghf, String plSubThrghf, String plLocality, String plSubLocality, String plAdminArea, String plSubAdminArea, String plPostalCode, String plCountry, String plISOCountryCode, String plName, String lastSeenFloor, String lastSeenPlace, Long createdTime, Long updatedTime, Long expiryTime, String historyData, String runtimeData, ExtendedAttributesModel extendedAttributes, Boolean isDirty, List<AccountListBean> owner_account_list, List<AccountListBean> shared_account_list, String image_url, String image2_url, Integer leashRSSIThreshold) {
        this.objectId = objectId;
        this.objectName = objectName;
        this.localName = localName;
        this.address = address;
        this.pictureNameUUID = pictureNameUUID;
        this.pictureNameUrl = pictureNameUrl;
        this.pictureNameTimestamp = pictureNameTimestamp;
        this.isPictureChanged = isPictureChanged;
        this.parkingPictureNameUUID = parkingPictureNameUUID;
        this.parkingPictureNameUrl = parkingPictureNameUrl;
        this.parkingPictureTimestamp = parkingPictureTimestamp;
        this.isParkingPictureChanged = isParkingPictureChanged;
        this.pictureName3 = pictureName3;
        this.pictureName4 = pictureName4;
        this.isLeashed = isLeashed;
        this.batteryLevel = batteryLevel;
        this.isBatteryLow = isBatteryLow;
        this.isLost = isLost;
        // Stores the given list itself, not a copy, as the two account-list assignments below also
        // do.
        this.deviceInfoList = deviceInfoList;
        this.lastSeenName = lastSeenName;
        this.lastSeenTime = lastSeenTime;
        this.lastSeenLat = lastSeenLat;
        this.lastSeenLon = lastSeenLon;
        this.lastSeenAlt = lastSeenAlt;
        this.lastSeenHAccur = lastSeenHAccur;
        this.lastSeenVAccur = lastSeenVAccur;
        this.lastSeenCourse = lastSeenCourse;
        this.lastSeenSpeed = lastSeenSpeed;
        this.lastSeenConnectStatus = lastSeenConnectStatus;
        this.lastSeenProvider = lastSeenProvider;
        this.plKnown = plKnown;
        this.plThrghf = plThrghf;
        this.plSubThrghf = plSubThrghf;
        this.plLocality = plLocality;
        this.plSubLocality = plSubLocality;
        this.plAdminArea = plAdminArea;
        this.plSubAdminArea = plSubAdminArea;
        this.plPostalCode = plPostalCode;
        this.plCountry = plCountry;
        this.plISOCountryCode = plISOCountryCode;
        this.plName = plName;
        this.lastSeenFloor = lastSeenFloor;
        this.lastSeenPlace = lastSeenPlace;
        this.createdTime = createdTime;
        this.updatedTime = updatedTime;
        this.expiryTime = expiryTime;
        // Text is stored exactly as given; nothing checks that it parses.
        this.historyData = historyData;
        this.runtimeData = runtimeData;
        this.extendedAttributes = extendedAttributes;
        this.isDirty = isDirty;
        this.owner_account_list = owner_account_list;
        this.shared_account_list = shared_account_list;
        this.image_url = image_url;
        this.image2_url = image2_url;
        this.leashRSSIThreshold = leashRSSIThreshold;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPictureNameUUID() {
        return pictureNameUUID;
    }

    public void setPictureNameUUID(String pictureNameUUID) {
        this.pictureNameUUID = pictureNameUUID;
    }

    public String getPictureNameUrl() {
        return pictureNameUrl;
    }

    public void setPictureNameUrl(String pictureNameUrl) {
        this.pictureNameUrl = pictureNameUrl;
    }

    public Long getPictureNameTimestamp() {
        return pictureNameTimestamp;
    }

    public void setPictureNameTimestamp(Long pictureNameTimestamp) {
        this.pictureNameTimestamp = pictureNameTimestamp;
    }

    /**
     * May return null; using the result directly in an if unboxes it and throws
     * NullPointerException when null.
     */
    public Boolean getIsPictureChanged() {
        return isPictureChanged;
    }

    public void setIsPictureChanged(Boolean isPictureChanged) {
        this.isPictureChanged = isPictureChanged;
    }

    public String getParkingPictureNameUUID() {
        return parkingPictureNameUUID;
    }

    public void setParkingPictureNameUUID(String parkingPictureNameUUID) {
        this.parkingPictureNameUUID = parkingPictureNameUUID;
    }

    public String getParkingPictureNameUrl() {
        return parkingPictureNameUrl;
    }

    public void setParkingPictureNameUrl(String parkingPictureNameUrl) {
        this.parkingPictureNameUrl = parkingPictureNameUrl;
    }

    public Long getParkingPictureTimestamp() {
        return parkingPictureTimestamp;
    }

    public void setParkingPictureTimestamp(Long parkingPictureTimestamp) {
        this.parkingPictureTimestamp = parkingPictureTimestamp;
    }

    public Boolean getIsParkingPictureChanged() {
        return isParkingPictureChanged;
    }

    public void setIsParkingPictureChanged(Boolean isParkingPictureChanged) {
        this.isParkingPictureChanged = isParkingPictureChanged;
    }

    public String getPictureName3() {
        return pictureName3;
    }

    public void setPictureName3(String pictureName3) {
        this.pictureName3 = pictureName3;
    }

    public String getPictureName4() {
        return pictureName4;
    }

    public void setPictureName4(String pictureName4) {
        this.pictureName4 = pictureName4;
    }

    public Integer getIsLeashed() {
        return isLeashed;
    }

    public void setIsLeashed(Integer isLeashed) {
        this.isLeashed = isLeashed;
    }

    /**
     * Null when no level is known; assigning it to an int unboxes it and throws
     * NullPointerException in that case.
     */
    public Integer getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(Integer batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public Boolean getIsBatteryLow() {
        return isBatteryLow;
    }

    public void setIsBatteryLow(Boolean isBatteryLow) {
        this.isBatteryLow = isBatteryLow;
    }

    public Boolean getIsLost() {
        return isLost;
    }

    public void setIsLost(Boolean isLost) {
        this.isLost = isLost;
    }

    /**
     * Returns the stored list itself; adding to it changes this profile directly.
     */
    public List<DeviceModel> getDeviceInfoList() {
        return deviceInfoList;
    }

    public void setDeviceInfoList(List<DeviceModel> deviceInfoList) {
        this.deviceInfoList = deviceInfoList;
    }

    public String getLastSeenName() {
        return lastSeenName;
    }

    public void setLastSeenName(String lastSeenName) {
        this.lastSeenName = lastSeenName;
    }

    public Long getLastSeenTime() {
        return lastSeenTime;
    }

    public void setLastSeenTime(Long lastSeenTime) {
        this.lastSeenTime = lastSeenTime;
    }

    /**
     * Null when no latitude is known; assigning it to a double unboxes it and throws
     * NullPointerException then.
     */
    public Double getLastSeenLat() {
        return lastSeenLat;
    }

    public void setLastSeenLat(Double lastSeenLat) {
        this.lastSeenLat = lastSeenLat;
    }

    public Double getLastSeenLon() {
        return lastSeenLon;
    }

    public void setLastSeenLon(Double lastSeenLon) {
        this.lastSeenLon = lastSeenLon;
    }

    public Double getLastSeenAlt() {
        return lastSeenAlt;
    }

    public void setLastSeenAlt(Double lastSeenAlt) {
        this.lastSeenAlt = lastSeenAlt;
    }

    public Float getLastSeenHAccur() {
        return lastSeenHAccur;
    }

    public void setLastSeenHAccur(Float lastSeenHAccur) {
        this.lastSeenHAccur = lastSeenHAccur;
    }

    public Float getLastSeenVAccur() {
        return lastSeenVAccur;
    }

    public void setLastSeenVAccur(Float lastSeenVAccur) {
        this.lastSeenVAccur = lastSeenVAccur;
    }

    public Float getLastSeenCourse() {
        return lastSeenCourse;
    }

    public void setLastSeenCourse(Float lastSeenCourse) {
        this.lastSeenCourse = lastSeenCourse;
    }

    public Float getLastSeenSpeed() {
        return lastSeenSpeed;
    }

    public void setLastSeenSpeed(Float lastSeenSpeed) {
        this.lastSeenSpeed = lastSeenSpeed;
    }

    /**
     * An Integer that is null when no status is stored; it is independent of the connectedInfo
     * enum field.
     */
    public Integer getLastSeenConnectStatus() {
        return lastSeenConnectStatus;
    }

    public void setLastSeenConnectStatus(Integer lastSeenConnectStatus) {
        this.lastSeenConnectStatus = lastSeenConnectStatus;
    }

    public String getLastSeenProvider() {
        return lastSeenProvider;
    }

    public void setLastSeenProvider(String lastSeenProvider) {
        this.lastSeenProvider = lastSeenProvider;
    }

    /**
     * May be null, meaning neither true nor false was stored.
     */
    public Boolean getPlKnown() {
        return plKnown;
    }

    public void setPlKnown(Boolean plKnown) {
        this.plKnown = plKnown;
    }

    public String getPlThrghf() {
        return plThrghf;
    }

    public void setPlThrghf(String plThrghf) {
        this.plThrghf = plThrghf;
    }

    public String getPlSubThrghf() {
        return plSubThrghf;
    }

    public void setPlSubThrghf(String plSubThrghf) {
        this.plSubThrghf = plSubThrghf;
    }

    public String getPlLocality() {
        return plLocality;
    }

    public void setPlLocality(String plLocality) {
        this.plLocality = plLocality;
    }

    public String getPlSubLocality() {
        return plSubLocality;
    }

    public void setPlSubLocality(String plSubLocality) {
        this.plSubLocality = plSubLocality;
    }

    public String getPlAdminArea() {
        return plAdminArea;
    }

    public void setPlAdminArea(String plAdminArea) {
        this.plAdminArea = plAdminArea;
    }

    public String getPlSubAdminArea() {
        return plSubAdminArea;
    }

    public void setPlSubAdminArea(String plSubAdminArea) {
        this.plSubAdminArea = plSubAdminArea;
    }

    public String getPlPostalCode() {
        return plPostalCode;
    }

    public void setPlPostalCode(String plPostalCode) {
        this.plPostalCode = plPostalCode;
    }

    public String getPlCountry() {
        return plCountry;
    }

    public void setPlCountry(String plCountry) {
        this.plCountry = plCountry;
    }

    public String getPlISOCountryCode() {
        return plISOCountryCode;
    }

    public void setPlISOCountryCode(String plISOCountryCode) {
        this.plISOCountryCode = plISOCountryCode;
    }

    public String getPlName() {
        return plName;
    }

    public void setPlName(String plName) {
        this.plName = plName;
    }

    public String getLastSeenFloor() {
        return lastSeenFloor;
    }

    public void setLastSeenFloor(String lastSeenFloor) {
        this.lastSeenFloor = lastSeenFloor;
    }

    public String getLastSeenPlace() {
        return lastSeenPlace;
    }

    public void setLastSeenPlace(String lastSeenPlace) {
        this.lastSeenPlace = lastSeenPlace;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public Long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
    }

    /**
     * Null when no expiry is stored; comparing it with a long unboxes it, so check for null first.
     */
    public Long getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(Long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public String getHistoryData() {
        return historyData;
    }

    public void setHistoryData(String historyData) {
        this.historyData = historyData;
    }

    /**
     * Returns the raw text held in runtimeData, which may be null or text that does not parse.
     */
    public String getRuntimeData() {
        return runtimeData;
    }

    public void setRuntimeData(String runtimeData) {
        this.runtimeData = runtimeData;
    }

    public ExtendedAttributesModel getExtendedAttributes() {
        return extendedAttributes;
    }

    public void setExtendedAttributes(ExtendedAttributesModel extendedAttributes) {
        this.extendedAttributes = extendedAttributes;
    }

    /**
     * Null, TRUE or FALSE; only the constructor and setIsDirty change it.
     */
    public Boolean getIsDirty() {
        return isDirty;
    }

    public void setIsDirty(Boolean isDirty) {
        this.isDirty = isDirty;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<AccountListBean> getOwner_account_list() {
        return owner_account_list;
    }

    public void setOwner_account_list(List<AccountListBean> owner_account_list) {
        this.owner_account_list = owner_account_list;
    }

    public List<AccountListBean> getShared_account_list() {
        return shared_account_list;
    }

    public void setShared_account_list(List<AccountListBean> shared_account_list) {
        this.shared_account_list = shared_account_list;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getImage2_url() {
        return image2_url;
    }

    public void setImage2_url(String image2_url) {
        this.image2_url = image2_url;
    }

    /**
     * Null when no threshold is stored; it is an Integer like the other numeric fields.
     */
    public Integer getLeashRSSIThreshold() {
        return leashRSSIThreshold;
    }

    public void setLeashRSSIThreshold(Integer leashRSSIThreshold) {
        this.leashRSSIThreshold = leashRSSIThreshold;
    }

    public ShareStatus getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(ShareStatus shareStatus) {
        this.shareStatus = shareStatus;
    }

    /**
     * Null until setConnectedInfo runs; otherwise one of the six ConnectedInfo values.
     */
    public ConnectedInfo getConnectedInfo() {
        return connectedInfo;
    }

    public void setConnectedInfo(ConnectedInfo connectedInfo) {
        this.connectedInfo = connectedInfo;
    }

    /**
     * Null until setLastConnectInfo runs, since neither constructor sets it.
     */
    public LastConnectInfo getLastConnectInfo() {
        return lastConnectInfo;
    }

    public void setLastConnectInfo(LastConnectInfo lastConnectInfo) {
        this.lastConnectInfo = lastConnectInfo;
    }

    /**
     * Enum constants are single instances, so == is an exact test; a null shareStatus gives false,
     * and so does any value other than SHAREE.
     */
    public boolean isSharee() {
        return shareStatus == ShareStatus.SHAREE;
    }
}
