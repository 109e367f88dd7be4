/*
 * Base for a map that shows shooting points as markers and clusters. The constructor stores the
 * activity and calls initMap with the type. Subclasses build clusters from a list of ShootingModel
 * and refresh single markers with or without a zoom change. They can also show the mark nearest a
 * point, clear the map, and move the camera to the current location. The listener reports clicks,
 * readiness and marker taps.
 */
package com.zenmebex.base_model.map.map;

import android.location.Location;
import android.support.v7.app.AppCompatActivity;

import com.zenmebex.base_model.model.ShootingModel;

import java.util.List;

public abstract class ShootingMap {


    public void setListener(OnShootingMapListener listener) {
        this.listener = listener;
    }

    protected OnShootingMapListener listener;

    /**
     * Null until setCurrentLocation is called.
     */
    private Location mCurrentLocation;

    protected AppCompatActivity activity;

    public ShootingMap(AppCompatActivity activity, int type){
        this.activity=activity;
        initMap(type);
    }

    public Location getCurrentLocation() {
        return mCurrentLocation;
    }

    public void setCurrentLocation(Location currentLocation) {
        mCurrentLocation = currentLocation;
    }

    protected abstract void initMap(int type);

    public interface OnShootingMapListener{
        void onMapClick();
        void onMapReady();
        void onMarkerClick(double longitude, double latitude,int position);
    }

    public abstract void showMarksInMapWithAnimate();
    public abstract void showMarksInMap();
    public abstract void initCluster(List<ShootingModel> shootingModels);
    public abstract void animateCameraCurrent();
    public abstract void refreshSingleMarkerWithZoom(int position,double longitude,double latitude);
    public abstract void refreshSingleMarkerWithoutZoom(int position);
    public abstract void showMarkWithMinDistance(double latitude,double longitude);
    public abstract void clearMap();
}
