/*
 * Base for a map that shows the location history of one object profile. The constructor stores the
 * activity and the profile, then calls initMap with the type, so the map is built during
 * construction. The listener reports map clicks, readiness, and marker taps with their coordinates
 * and list position. Subclasses create, refresh and show markers and move the camera to the
 * current location.
 */
package com.zenmebex.base_model.map.map;

import android.location.Location;
import android.support.v7.app.AppCompatActivity;

import com.zenmebex.base_model.database.SFObjectProfile;

public abstract class LocationHistoryMap {


    public void setListener(OnLocationHistoryMapListener listener) {
        this.listener = listener;
    }

    /**
     * Null until setListener is called, so it is not yet set while initMap runs.
     */
    protected OnLocationHistoryMapListener listener;

    /**
     * Null until setCurrentLocation is called.
     */
    private Location mCurrentLocation;

    protected AppCompatActivity activity;
    protected SFObjectProfile objectProfile;

    public LocationHistoryMap(AppCompatActivity activity,SFObjectProfile objectProfile, int type){
        this.activity=activity;
        this.objectProfile=objectProfile;
        initMap(type);
    }

    public Location getCurrentLocation() {
        return mCurrentLocation;
    }

    public void setCurrentLocation(Location currentLocation) {
        mCurrentLocation = currentLocation;
    }

    protected abstract void initMap(int type);

    public interface OnLocationHistoryMapListener{
        void onMapClick();
        void onMapReady();
        void onMarkerClick(double longitude, double latitude,int position);
    }

    public abstract void showMarksInMapWithAnimate();
    public abstract void showMarksInMap();
    public abstract void animateCameraCurrent();
    public abstract void refreshSingleMarker(int position,double longitude,double latitude);
    public abstract void createMarker(int position,double longitude,double latitude,int type);
}
