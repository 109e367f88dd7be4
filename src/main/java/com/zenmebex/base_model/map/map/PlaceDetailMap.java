/*
 * Base for a map that shows one saved place. The constructor stores the place model before calling
 * initMap, so the subclass can read it during setup. A static helper picks a zoom level from a
 * latitude and a radius.
 */
package com.zenmebex.base_model.map.map;

import android.location.Location;
import android.support.v7.app.AppCompatActivity;

import com.zenmebex.base_model.model.PlacesModel;

public abstract class PlaceDetailMap {
    protected PlacesModel mPlaceModel;
    /**
     * Field initialisers run before the constructor body, so this object already exists when
     * initMap fills it. The string is only the provider name.
     */
    protected Location mPlaceLocation = new Location("placeLocation");

    public void setListener(OnPlaceDetailMapListener listener) {
        this.listener = listener;
    }

    protected OnPlaceDetailMapListener listener;

    protected AppCompatActivity activity;

    public PlaceDetailMap(AppCompatActivity activity, int type, PlacesModel placesModel) {
        this.mPlaceModel = placesModel;
        this.activity = activity;
        initMap(type);
    }

    /**
     * Clamps currentZoom to the range 1 to 18. It then takes the lower of that and log2(40075017 ×
     * cos(latitude) / (4 × radius)). Example: at the equator with radius 250, log2(40075017 /
     * 1000) is about 15.3.
     */
    public static float getZoom(float latitude, float radius, float currentZoom) {
        float thisZoom = currentZoom >= 1 ? currentZoom : 1;
        thisZoom = thisZoom <= 18 ? thisZoom : 18;
        double thisRadius = radius;
        return (float) Math.min(thisZoom, Math.log(
                (40075017 * Math.cos(Math.toRadians(latitude))) / (thisRadius * 2 * 2))
                / Math.log(2));
    }

    protected abstract void initMap(int type);

    public interface OnPlaceDetailMapListener {
        void onMapClick();
    }

    public abstract void moveCamera();

}
