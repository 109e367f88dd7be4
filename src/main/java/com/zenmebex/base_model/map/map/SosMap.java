/*
 * Base for an SOS map. The constructor stores the activity and calls initMap with the type. It
 * keeps a current location that is null until setCurrentLocation is called.
 */
package com.zenmebex.base_model.map.map;

import android.location.Location;
import android.support.v7.app.AppCompatActivity;

public abstract class SosMap {

    protected AppCompatActivity activity;

    private Location mCurrentLocation;

    public SosMap(AppCompatActivity activity, int type) {
        this.activity = activity;
        initMap(type);
    }

    public Location getCurrentLocation() {
        return mCurrentLocation;
    }

    public void setCurrentLocation(Location currentLocation) {
        mCurrentLocation = currentLocation;
    }

    protected abstract void initMap(int type);
}
