/*
 * Serializable bundle of extra per-object attributes. It holds feature strings, per-account
 * ObjectSettings, a mute-until value, a ringtone on/off flag with a selected ringtone id, a device
 * list and a CarInfo. Serializing it walks every nested object, so each list element and carInfo
 * must also be Serializable.
 */
package com.zenmebex.base_model.bean;

import java.io.Serializable;
import java.util.List;

public class ExtendedAttributesModel implements Serializable {

    private List<String> features;
    private List<ObjectSettings> settings;
    private long muteUntilDate;
    private boolean ringtoneEnable;

    private int selectedRingtoneId;
    private List<DeviceModel> devices;
    private CarInfo carInfo;

    public List<String> getFeatures() {
        return features;
    }

    public void setFeatures(List<String> features) {
        this.features = features;
    }

    public int getSelectedRingtoneId() {
        return selectedRingtoneId;
    }

    public void setSelectedRingtoneId(int selectedRingtoneId) {
        this.selectedRingtoneId = selectedRingtoneId;
    }

    public boolean isRingtoneEnable() {
        return ringtoneEnable;
    }

    /**
     * The parameter is named muteSelected, but its value goes straight into ringtoneEnable, which
     * isRingtoneEnable returns.
     */
    public void setRingtoneEnable(boolean muteSelected) {
        this.ringtoneEnable = muteSelected;
    }

    public void setMuteUntilDate(long muteUntilDate) {
        this.muteUntilDate = muteUntilDate;
    }

    public long getMuteUntilDate() {
        return muteUntilDate;
    }

    public List<ObjectSettings> getSettings() {
        return settings;
    }

    public void setSettings(List<ObjectSettings> settings) {
        this.settings = settings;
    }

    public List<DeviceModel> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceModel> devices) {
        this.devices = devices;
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
    }
}
