package com.zenmebex.base_model.bean;

import java.io.Serializable;

/**
 * One point of a drive: where (location), its place name and when (ms).
 */
public class DriveLocationModel implements Serializable {

    private DriveStepModel location;
    private String name;
    private long time;

    public DriveStepModel getLocation() {
        return location;
    }

    public void setLocation(DriveStepModel location) {
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
