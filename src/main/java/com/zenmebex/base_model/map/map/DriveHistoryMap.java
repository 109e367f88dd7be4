/*
 * Base for a map that shows the drive history of one object. The constructor stores the activity,
 * the object profile and the list of drive profiles, then calls initMap with the type. Subclasses
 * therefore build the map during construction, with those fields already set.
 */
package com.zenmebex.base_model.map.map;

import android.support.v7.app.AppCompatActivity;

import com.zenmebex.base_model.database.DriveProfile;
import com.zenmebex.base_model.database.SFObjectProfile;

import java.util.List;

public abstract class DriveHistoryMap {

    protected AppCompatActivity activity;
    protected SFObjectProfile objectProfile;
    protected  List<DriveProfile> mDriveProfiles;
    /**
     * Stays 0 until setPosition is called.
     */
    private int mPosition;

    public DriveHistoryMap(AppCompatActivity activity,int type,SFObjectProfile objectProfile,List<DriveProfile> mDriveProfiles){
        this.activity=activity;
        this.objectProfile=objectProfile;
        this.mDriveProfiles=mDriveProfiles;
        initMap(type);
    }

    protected abstract void initMap(int type);

    public abstract void showMarksInMapWithAnimate();
    public abstract void refreshPolyline();

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }
}
