/*
 * Base for shooting-point markers drawn on a map that already exists. The constructor takes a
 * Context and a BaseMap instead of a type, and passes the map to init. Subclasses therefore attach
 * to a map created elsewhere rather than creating their own. The listener reports map clicks and
 * marker taps, and the subclass receives clicks through onMapClick.
 */
package com.zenmebex.base_model.map.map;

import android.content.Context;
import android.location.Location;

import com.zenmebex.base_model.model.ShootingModel;

import java.util.List;

public abstract class ShootingViewMap {


    public void setListener(OnShootingMapListener listener) {
        this.listener = listener;
    }

    protected OnShootingMapListener listener;

    /**
     * Null until setCurrentLocation is called.
     */
    private Location mCurrentLocation;

    protected Context context;

    /**
     * init runs inside the constructor, before any listener can be set.
     */
    public ShootingViewMap(Context activity, BaseMap baseMap){
        this.context=activity;
        init(baseMap);
    }

    public Location getCurrentLocation() {
        return mCurrentLocation;
    }

    public void setCurrentLocation(Location currentLocation) {
        mCurrentLocation = currentLocation;
    }

    protected abstract void init(BaseMap baseMap);

    public interface OnShootingMapListener{
        void onMapClick();
        void onMarkerClick(double longitude, double latitude,int position);
    }

    public abstract void showMarksInMapWithAnimate();
    public abstract void showMarksInMap();
    public abstract void initCluster(List<ShootingModel> shootingModels);
    public abstract void refreshSingleMarkerWithZoom(int position,double longitude,double latitude);
    public abstract void refreshSingleMarkerWithoutZoom(int position);
    public abstract void showMarkWithMinDistance(double latitude,double longitude);
    public abstract void onMapClick(double longitude, double latitude);
}
