/*
 * Drives a Mapbox map for choosing a new place whose size is shown by a square overlay image
 * scaled from the progress value. Setup runs in a fixed chain: initMap creates the fragment,
 * onMapReady sets the style, and the style callback registers the camera-idle listener and
 * requests a location. A location result makes the device position the selected point, and
 * changeZoom fits the zoom to the progress value. Whenever the camera stops, its target becomes
 * the selected point, progress is clamped, and the overlay is resized. The zoom field is shared
 * between changeZoom, onCameraIdle and changeRadius.
 */
package com.zenmebex.map.impl;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.SupportMapFragment;
import com.zenmebex.base_model.map.map.AddPlaceMap;
import com.zenmebex.map.OnceLocationManager;

public class AddPlaceMapImpl extends AddPlaceMap implements MapboxMap.OnCameraIdleListener, OnMapReadyCallback {
    /**
     * Null until onMapReady, so the camera methods here must not run before the map is ready.
     */
    private MapboxMap mapboxMap;
    /**
     * The last known camera zoom. It is written by changeZoom and onCameraIdle and read by
     * changeRadius to size the overlay.
     */
    private float zoom;

    public AddPlaceMapImpl(android.support.v7.app.AppCompatActivity activity, int mapViewContainer, ImageView imageView, float progress) {
        super(activity, mapViewContainer, imageView, progress);
    }


    @Override
    protected void initMap(int mapViewContainer) {
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        // Starts at 0,0 zoom 15 until the first location result moves the camera.
        CameraPosition position = new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(15).build();
        SupportMapFragment mapFragment = SupportMapFragment.newInstance(MapboxMapOptions.createFromAttributes(activity, null).camera(position));
        supportFragmentManager.beginTransaction().replace(mapViewContainer, mapFragment).commit();
        // onMapReady is invoked later, once the map inside the fragment is ready.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void changeZoom() {
        // With no selected point yet, neither the zoom nor the overlay can be computed, so nothing
        // changes.
        if (getCurrentLatLng() == null) {
            return;
        }
        // The zoom comes from the latitude and the progress value, with 18 also passed in. It is
        // assigned before changeRadius because the overlay size depends on it.
        zoom = getZoomByLatlng((float) getCurrentLatLng().getLatitude(), currentProgress, 18);
        changeRadius();
        mapboxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(getCurrentLatLng().getLatitude(), getCurrentLatLng().getLongitude()), zoom));
    }


    @Override
    public void changeRadius() {
        if (getCurrentLatLng() == null) return;
        // Asks getWidth for a size in dp using twice the progress at one zoom level above the
        // current one. It then converts that size to pixels for the screen density and makes the
        // overlay square.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getWidth(currentProgress * 2, getCurrentLatLng().getLatitude(), zoom + 1), activity.getResources().getDisplayMetrics());
        FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        imageLayoutParams.width = width;
        imageLayoutParams.height = width;
        imageView.setLayoutParams(imageLayoutParams);
    }

    @Override
    public void mapLocatorClick() {
        // Prefers the device location and falls back to the selected point. If neither exists it
        // does nothing.
        if (getMyLocation() == null) {
            if (getCurrentLatLng() == null) return;
            animateCameraWithoutZoom(getCurrentLatLng().getLatitude(), getCurrentLatLng().getLongitude());
        } else {
            animateCameraWithoutZoom(getMyLocation().getLatitude(), getMyLocation().getLongitude());
        }
    }

    @Override
    public void animateCameraWithoutZoom(double latitude, double longitude) {
        LatLng mylatLng = new LatLng(latitude, longitude);
        mapboxMap.animateCamera(CameraUpdateFactory.newLatLng(mylatLng));
    }



    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        // The camera-idle listener and location request wait for the style, so nothing is drawn
        // onto a map without a style.
        mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", style -> onStyleLoaded(style));
        mapboxMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    private void onStyleLoaded(Style style) {
        mapboxMap.addOnCameraIdleListener(this);
        startLocationUpdates();
    }

    private void startLocationUpdates() {
        OnceLocationManager manager = new OnceLocationManager(activity);
        // A null result is ignored in onLocationUpdated, leaving the camera at its current
        // position.
        manager.setLocationListener(lastKnownLocation -> onLocationUpdated(lastKnownLocation));
        manager.start();
    }

    private void onLocationUpdated(Location lastKnownLocation) {
        if (lastKnownLocation != null) {
            setMyLocation(lastKnownLocation);
            // The device position becomes the selected point, and the listener hears about it
            // before the camera moves.
            setCurrentLatLng(getMyLocation().getLatitude(), getMyLocation().getLongitude());
            if (listener != null) {
                listener.onLocationChange(getCurrentLatLng());
            }
            // changeZoom already moves the camera with the new zoom; the following moveCamera
            // re-centers on the raw location and keeps that zoom.
            changeZoom();
            mapboxMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude())));
        }
    }


    @Override
    public void onCameraIdle() {
        if (mapboxMap == null) {
            return;
        }
        // After a pan or zoom, the camera target becomes the selected point, so dragging the map
        // picks the place.
        zoom = (float) mapboxMap.getCameraPosition().zoom;
        setCurrentLatLng(mapboxMap.getCameraPosition().target.getLatitude(), mapboxMap.getCameraPosition().target.getLongitude());
        // Re-applies the progress floor and resizes the overlay for the zoom just read.
        updateProgress(currentProgress, true);
        if (listener != null) {
            listener.onCameraIdle();
        }
    }

    private void updateProgress(Float progress, boolean zoomChange) {
        float p = (float) progress;
        // progress is kept at 76.2 or more
        this.currentProgress = p < 76.2f ? 76.2f : p;
        changeRadius();
    }
}
