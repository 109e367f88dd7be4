/*
 * Holds a user's extended account attributes behind plain getters and setters: email addresses,
 * mute settings, category lists, tracking and rate values, country code, a nested SettingsModel
 * and a dirty flag. Field initializers give the primitives their defaults, while every String,
 * List and the SettingsModel start null until set. None of the setters touch isDirty, so a caller
 * that changes a value must call setDirty itself if the flag is to reflect that change.
 */
package com.zenmebex.base_model.bean;

import com.zenmebex.base_model.config.SettingsModel;
import com.zenmebex.base_model.config.SilentTimePeriod;

import java.io.Serializable;
import java.util.List;

public class UserExtendedAttributesModel implements Serializable {

    private String userEmail;
    private String reportEmail;

    /**
     * Starts true rather than Java's false default. The other initialized defaults are
     * distanceUnit 0, autoTrack 1, bizRates 0.0003603962 and countryCode 0.
     */
    private boolean muteInAnyWifi = true;
    private int distanceUnit = 0;

    private List<SilentTimePeriod> mutePeriods;
    /**
     * Kept as unparsed strings; nothing here checks that either is well formed or that
     * minStartTime comes before maxEndTime.
     */
    private String minStartTime;
    private String maxEndTime;
    private String ownerUserId;
    private List<String> personalCustomSubCategories;
    private List<String> bizCustomSubCategories;
    private int autoTrack = 1;
    /**
     * Stored as a double, so any arithmetic on it carries binary floating-point rounding.
     */
    private double bizRates = 0.0003603962;
    private int countryCode = 0;
    /**
     * Held by reference; the setter stores the object passed in, so later changes to that object
     * show up here.
     */
    private SettingsModel settings;
    /**
     * Changed only through setDirty; reading it does not clear it.
     */
    private boolean isDirty;
    private List<WifiZoneBean> muteWifiZones;

    public List<WifiZoneBean> getMuteWifiZones() {
        return muteWifiZones;
    }

    public void setMuteWifiZones(List<WifiZoneBean> muteWifiZones) {
        this.muteWifiZones = muteWifiZones;
    }

    public boolean isDirty() {
        return isDirty;
    }

    public void setDirty(boolean dirty) {
        isDirty = dirty;
    }

    public SettingsModel getSettings() {
        return settings;
    }

    public void setSettings(SettingsModel settings) {
        this.settings = settings;
    }

    public List<SilentTimePeriod> getMutePeriods() {
        return mutePeriods;
    }

    public void setMutePeriods(List<SilentTimePeriod> mutePeriods) {
        this.mutePeriods = mutePeriods;
    }

    public String getMinStartTime() {
        return minStartTime;
    }

    public void setMinStartTime(String minStartTime) {
        this.minStartTime = minStartTime;
    }

    public String getMaxEndTime() {
        return maxEndTime;
    }

    public void setMaxEndTime(String maxEndTime) {
        this.maxEndTime = maxEndTime;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public List<String> getPersonalCustomSubCategories() {
        return personalCustomSubCategories;
    }

    public void setPersonalCustomSubCategories(List<String> personalCustomSubCategories) {
        this.personalCustomSubCategories = personalCustomSubCategories;
    }

    public List<String> getBizCustomSubCategories() {
        return bizCustomSubCategories;
    }

    public void setBizCustomSubCategories(List<String> bizCustomSubCategories) {
        this.bizCustomSubCategories = bizCustomSubCategories;
    }

    public int getAutoTrack() {
        return autoTrack;
    }

    public void setAutoTrack(int autoTrack) {
        this.autoTrack = autoTrack;
    }

    public double getBizRates() {
        return bizRates;
    }

    public void setBizRates(double bizRates) {
        this.bizRates = bizRates;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public int getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(int distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getReportEmail() {
        return reportEmail;
    }

    public void setReportEmail(String reportEmail) {
        this.reportEmail = reportEmail;
    }

    public boolean isMuteInAnyWifi() {
        return muteInAnyWifi;
    }

    public void setMuteInAnyWifi(boolean muteInAnyWifi) {
        this.muteInAnyWifi = muteInAnyWifi;
    }
}
