package com.zenmebex.base_model.model;

/**
 * The phone reporting a location: battery level (%), model names, Android version and time zone
 * offset. Sent as JSON text with the account location.
 */
public class PhoneModel {
    private int battery_level;
    private String model;
    private String specific_model;
    private String system_version;
    private int timezone;

    public int getBatteryLevel() {
        return battery_level;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.battery_level = batteryLevel;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSpecificModel(String specificModel) {
        this.specific_model = specificModel;
    }

    public void setSystemVersion(String systemVersion) {
        this.system_version = systemVersion;
    }

    public int getTimezone() {
        return timezone;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }
}
