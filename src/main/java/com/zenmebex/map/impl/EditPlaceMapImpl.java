/*
 * Drives a Mapbox map for editing an existing place, starting at the selected point and sizing a
 * square overlay image from the progress value. After the style loads, it registers click and
 * camera-idle listeners, requests a location, and calls changeZoom to fit the starting point. A
 * location result is only stored, for the locator button, and the camera stays where it is. When
 * the camera stops, its target becomes the selected point and the overlay is resized. There are no
 * null guards on the selected point, so it must be set before initMap runs.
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
import com.zenmebex.base_model.map.map.EditPlaceMap;
import com.zenmebex.base_model.util.LocalLatLng;
import com.zenmebex.map.OnceLocationManager;

public class EditPlaceMapImpl extends EditPlaceMap implements MapboxMap.OnCameraIdleListener, MapboxMap.OnMapClickListener, OnMapReadyCallback {

    /**
     * Null until onMapReady, so the camera methods here must not run before the map is ready.
     */
    private MapboxMap mapboxMap;
    /**
     * The last known camera zoom. It is written by changeZoom and onCameraIdle and read by
     * changeRadius.
     */
    private float zoom;

    public EditPlaceMapImpl(android.support.v7.app.AppCompatActivity activity, int mapViewContainer, float progress, LocalLatLng clickedLatLng, ImageView imageView) {
        super(activity, mapViewContainer, progress, clickedLatLng, imageView);
    }

    @Override
    protected void initMap(int mapViewContainer) {
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        // The camera opens on the selected point, so getCurrentLatLng() must already be non-null
        // here.
        CameraPosition position = new CameraPosition.Builder().target(new LatLng(getCurrentLatLng().getLatitude(), getCurrentLatLng().getLongitude())).zoom(15).build();
        SupportMapFragment mapFragment = SupportMapFragment.newInstance(MapboxMapOptions.createFromAttributes(activity, null).camera(position));
        supportFragmentManager.beginTransaction().replace(mapViewContainer, mapFragment).commit();
        mapFragment.getMapAsync(this);
    }


    @Override
    public void changeRadius() {
        // Asks getWidth for a size in dp using twice the progress at one zoom level above the
        // current one. It converts that size to pixels for the screen density and makes the
        // overlay square.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getWidth(currentProgress * 2, getCurrentLatLng().getLatitude(), zoom + 1), activity.getResources().getDisplayMetrics());
        FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        imageLayoutParams.width = width;
        imageLayoutParams.height = width;
        imageView.setLayoutParams(imageLayoutParams);
    }


    @Override
    public void changeZoom() {
        // The zoom is computed before changeRadius because the overlay size depends on it.
        zoom = getZoomByLatlng((float) getCurrentLatLng().getLatitude(), currentProgress, 18);
        changeRadius();
        mapboxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(getCurrentLatLng().getLatitude(), getCurrentLatLng().getLongitude()), zoom));
    }

    @Override
    public void mapLocatorClick() {
        // Without a device location, the locator re-centers on the selected point.
        if (getMyLocation() == null) {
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
        mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", style -> onStyleLoaded(style));
        mapboxMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    private void onStyleLoaded(Style style) {
        // The click and camera-idle listeners are registered only after the style loads.
        mapboxMap.addOnMapClickListener((MapboxMap.OnMapClickListener) this);
        mapboxMap.addOnCameraIdleListener((MapboxMap.OnCameraIdleListener) this);
        startLocationUpdates();
        // Frames the starting point at a zoom that matches the progress value, without waiting for
        // a location result.
        changeZoom();
    }

    private void startLocationUpdates() {
        OnceLocationManager manager = new OnceLocationManager(activity);
        manager.setLocationListener(lastKnownLocation -> onLocationUpdated(lastKnownLocation));
        manager.start();
    }

    private void onLocationUpdated(Location lastKnownLocation) {
        // Only stored for mapLocatorClick; a location result does not move the camera or change
        // the selected point.
        if (lastKnownLocation != null) {
            setMyLocation(lastKnownLocation);
        }
    }

    @Override
    public boolean onMapClick(@NonNull LatLng point) {
        if (listener != null) {
            listener.onMapClick();
        }
        // Returning false leaves the click unconsumed, so other click listeners on the map still
        // receive it.
        return false;
    }

    @Override
    public void onCameraIdle() {
        // There is no null check here because this listener is added only in onStyleLoaded, after
        // mapboxMap is set.
        zoom = (float) mapboxMap.getCameraPosition().zoom;
        setCurrentLatLng(mapboxMap.getCameraPosition().target.getLatitude(), mapboxMap.getCameraPosition().target.getLongitude());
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
