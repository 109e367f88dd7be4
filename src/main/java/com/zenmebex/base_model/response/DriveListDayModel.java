/*
 * Groups drives under one day string with an integer mile total; allMiles is not computed from
 * drives, so the two match only if whoever sets them keeps them in step.
 */
package com.zenmebex.base_model.response;

import com.zenmebex.base_model.database.DriveProfile;

import java.io.Serializable;
import java.util.ArrayList;

public class DriveListDayModel implements Serializable{
    private String day;
    private int allMiles;
    private ArrayList<DriveProfile> drives;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getAllMiles() {
        return allMiles;
    }

    public void setAllMiles(int allMiles) {
        this.allMiles = allMiles;
    }

    public ArrayList<DriveProfile> getDrives() {
        return drives;
    }

    public void setDrives(ArrayList<DriveProfile> drives) {
        this.drives = drives;
    }
}
