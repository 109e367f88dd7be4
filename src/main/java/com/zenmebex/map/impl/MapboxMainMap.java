/*
 * Attaches a Mapbox map fragment to the given container with the camera at 0,0 and zoom 15, then
 * loads the streets style once the map is ready; it keeps no map reference, adds no listeners and
 * draws nothing.
 */
package com.zenmebex.map.impl;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.SupportMapFragment;
import com.zenmebex.base_model.map.map.MainMap;

public class MapboxMainMap extends MainMap implements OnMapReadyCallback {

    public MapboxMainMap(AppCompatActivity activity, int containerId) {
        super(activity, containerId);
    }

    @Override
    protected void initMap(int containerId) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(0, 0))
                .zoom(15)
                .build();
        MapboxMapOptions options = MapboxMapOptions.createFromAttributes(activity, null)
                .camera(cameraPosition);
        SupportMapFragment mapFragment = SupportMapFragment.newInstance(options);
        fragmentManager.beginTransaction().replace(containerId, mapFragment).commit();
        // onMapReady below runs asynchronously once the fragment's map exists.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        // No style-loaded callback is passed, so nothing here waits for the style to finish.
        mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11");
    }
}
