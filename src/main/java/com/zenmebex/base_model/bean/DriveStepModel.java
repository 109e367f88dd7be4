package com.zenmebex.base_model.bean;

import java.io.Serializable;

/**
 * One coordinate of a drive; latitude and longitude are decimal numbers as text.
 */
public class DriveStepModel implements Serializable {

    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
