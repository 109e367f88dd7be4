/*
 * Holds the subset of an object's data used for upload, with plain getters and setters. Compared
 * with SfObjectListBean, it has no timestamps, found flag, or sharing and owner lists. It uses
 * plain image and image2 strings instead of url and timestamp pairs. It implements Serializable,
 * so Java serialization also writes last_location and each DeviceListBean in deviceinfolist; those
 * types must be serializable, or writing throws NotSerializableException.
 */
package com.zenmebex.base_model.bean;

import java.io.Serializable;
import java.util.List;

public class UploadSfObjectBean implements Serializable {

    private String id;
    private int type;
    private int leashed_stage;
    private boolean is_lost;
    private String name;
    private long park_expiry_time;
    private int battery_level;
    /**
     * Set and returned as given; no format is checked here.
     */
    private String image;
    private String image2;
    private SFLocationBean last_location;
    private String extended_attr;
    private String history_data;
    private List<DeviceListBean> deviceinfolist;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLeashed_stage() {
        return leashed_stage;
    }

    public void setLeashed_stage(int leashed_stage) {
        this.leashed_stage = leashed_stage;
    }

    /**
     * Named isIs_lost, unlike isLost in SfObjectListBean, so code copying between the two beans
     * must call each class's own accessor.
     */
    public boolean isIs_lost() {
        return is_lost;
    }

    public void setIs_lost(boolean is_lost) {
        this.is_lost = is_lost;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPark_expiry_time() {
        return park_expiry_time;
    }

    public void setPark_expiry_time(long park_expiry_time) {
        this.park_expiry_time = park_expiry_time;
    }

    public int getBattery_level() {
        return battery_level;
    }

    public void setBattery_level(int battery_level) {
        this.battery_level = battery_level;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public SFLocationBean getLast_location() {
        return last_location;
    }

    public void setLast_location(SFLocationBean last_location) {
        this.last_location = last_location;
    }

    public String getHistory_data() {
        return history_data;
    }

    public void setHistory_data(String history_data) {
        this.history_data = history_data;
    }

    public String getExtended_attr() {
        return extended_attr;
    }

    public void setExtended_attr(String extended_attr) {
        this.extended_attr = extended_attr;
    }

    public List<DeviceListBean> getDeviceinfolist() {
        return deviceinfolist;
    }

    public void setDeviceinfolist(List<DeviceListBean> deviceinfolist) {
        this.deviceinfolist = deviceinfolist;
    }
}
