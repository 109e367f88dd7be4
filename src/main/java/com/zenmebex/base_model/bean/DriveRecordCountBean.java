/*
 * Serializable pair of int counters, the number of drives and a mileage value, both 0 until set.
 */
package com.zenmebex.base_model.bean;

import java.io.Serializable;

public class DriveRecordCountBean implements Serializable {

    private int drives;
    private int mileage;

    public int getDrives() {
        return drives;
    }

    public void setDrives(int drives) {
        this.drives = drives;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }
}
