package com.zenmebex.map.impl;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.SupportMapFragment;
import com.zenmebex.base_model.map.map.SosMap;
import com.zenmebex.map.OnceLocationManager;
import com.zenmebex.map.R;

/**
 * Map of the SOS screen. One device fix is asked for at once; it becomes the current location
 * that the SOS request sends, and the map shows it with the SOS marker.
 */
public class SosMapImpl extends SosMap implements OnMapReadyCallback {
    private MapboxMap mapboxMap;
    private Marker marker;

    public SosMapImpl(AppCompatActivity activity, int containerId) {
        super(activity, containerId);
    }

    @Override
    protected void initMap(int containerId) {
        // No position is known yet, so the camera starts at (0,0) and moves when the fix arrives.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(0, 0))
                .zoom(15)
                .build();
        SupportMapFragment mapFragment = SupportMapFragment.newInstance(MapboxMapOptions.createFromAttributes(activity, null)
                .camera(cameraPosition));
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, mapFragment).commit();
        mapFragment.getMapAsync(this);

        OnceLocationManager manager = new OnceLocationManager(activity);
        manager.setLocationListener(this::onLocationUpdated);
        manager.start();
    }

    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", style -> showCurrentLocation());
        mapboxMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    private void onLocationUpdated(Location location) {
        setCurrentLocation(location);
        showCurrentLocation();
    }

    /**
     * Needs both the loaded style and a fix, so it runs from whichever of the two comes last.
     */
    private void showCurrentLocation() {
        Location location = getCurrentLocation();
        if (location == null || mapboxMap == null || mapboxMap.getStyle() == null) {
            return;
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (marker != null) {
            marker.remove();
        }
        marker = mapboxMap.addMarker(new MarkerOptions()
                .icon(IconFactory.getInstance(activity).fromResource(R.drawable.map_ic_sos))
                .position(latLng));
        mapboxMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
    }
}
