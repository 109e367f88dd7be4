/*
 * Holds a user's mute and display preferences as plain mutable fields, each exposed through a
 * getter and setter with no validation or copying. It implements Serializable, so Java
 * serialization also writes the WifiZoneBean and SilentTimePeriod elements in its two lists. Those
 * element types must be serializable too, or writing throws NotSerializableException.
 */
package com.zenmebex.base_model.bean;

import com.zenmebex.base_model.config.SilentTimePeriod;

import java.io.Serializable;
import java.util.List;

public class SettingsBean implements Serializable {
    private boolean crowdFindingEnabled;
    private int distanceUnit;
    /**
     * Only stored and returned here; nothing in this class compares it to the current time.
     */
    private long muteUntilDate;
    private long smartMuteDuration;
    /**
     * Exposed through getWifiZone and setWifiZone rather than accessors named after the field;
     * null until a list is set.
     */
    private List<WifiZoneBean> muteWifiZones;
    private List<SilentTimePeriod> mutePeriods;
    private boolean muteInAnyWifi;

    public long getSmartMuteDuration() {
        return smartMuteDuration;
    }

    public void setSmartMuteDuration(long smartMuteDuration) {
        this.smartMuteDuration = smartMuteDuration;
    }

    public List<WifiZoneBean> getWifiZone() {
        return muteWifiZones;
    }

    public void setWifiZone(List<WifiZoneBean> muteWifiZones) {
        this.muteWifiZones = muteWifiZones;
    }

    public List<SilentTimePeriod> getMutePeriods() {
        return mutePeriods;
    }

    public void setMutePeriods(List<SilentTimePeriod> mutePeriods) {
        this.mutePeriods = mutePeriods;
    }

    public boolean isCrowdFindingEnabled() {
        return crowdFindingEnabled;
    }

    public void setCrowdFindingEnabled(boolean crowdFindingEnabled) {
        this.crowdFindingEnabled = crowdFindingEnabled;
    }

    public int getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(int distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public long getMuteUntilDate() {
        return muteUntilDate;
    }

    public void setMuteUntilDate(long muteUntilDate) {
        this.muteUntilDate = muteUntilDate;
    }

    public boolean isMuteInAnyWifi() {
        return muteInAnyWifi;
    }

    public void setMuteInAnyWifi(boolean muteInAnyWifi) {
        this.muteInAnyWifi = muteInAnyWifi;
    }
}
