/*
 * Shows a set of people's location points on a Mapbox map and forwards marker and map clicks to a
 * listener. initMap starts a one-shot location request and builds the map fragment with the camera
 * on the stored location if one exists, otherwise at 0,0. The async map and style callbacks then
 * store the map, install click handling and notify the listener. addMark fills the markers list
 * that the camera-fitting methods and refreshSingleMarker read, and refreshSingleMarker sets
 * selectedMarker, which gates map-click notifications.
 */
package com.zenmebex.map.impl;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.SupportMapFragment;
import com.zenmebex.base_model.map.map.PeopleLocationHistoryMap;
import com.zenmebex.map.MapBoundsUtils;
import com.zenmebex.map.OnceLocationManager;
import com.zenmebex.map.R;

import java.util.ArrayList;
import java.util.List;

public class MapboxPeopleLocationHistory extends PeopleLocationHistoryMap
        implements MapboxMap.OnMarkerClickListener, OnMapReadyCallback {

    /**
     * Written only by the location callback; initMap reads it right after start, so the centre
     * uses it only if a location is already stored at that moment.
     */
    private Location currentLocation;
    private List<Marker> markers = new ArrayList<Marker>();
    /**
     * Set by refreshSingleMarker and never reset in this class.
     */
    private Marker selectedMarker;
    private MapboxMap mapboxMap;


    public MapboxPeopleLocationHistory(AppCompatActivity activity, int containerId){
        super(activity,containerId);
    }


    @Override
    protected void initMap(int containerId) {
        OnceLocationManager onceLocationManager = new OnceLocationManager(activity);
        onceLocationManager.setLocationListener(this::onLocationUpdate);
        onceLocationManager.start();

        LatLng center;
        if(currentLocation!=null) center = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
        else center = new LatLng(0, 0);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(center)
                .zoom(15)
                .build();
        MapboxMapOptions options = MapboxMapOptions.createFromAttributes(activity, null)
                .camera(cameraPosition);
        SupportMapFragment mapFragment = SupportMapFragment.newInstance(options);
        fragmentManager.beginTransaction().replace(containerId, mapFragment).commit();
        mapFragment.getMapAsync(this);
    }

    private void onLocationUpdate(Location location) {
        this.currentLocation = location;
    }

    @Override
    public void showMarksInMapWithAnimate() {
        if (markers != null && markers.size() != 0) {
            List<LatLng> latLngList = new ArrayList<>();
            for (Marker marker : markers) latLngList.add(marker.getPosition());
            LatLngBounds bounds = MapBoundsUtils.getBoundsForPoints(latLngList, 400);
            // Same fit as showMarksInMap, but with 400 instead of 200 for both the bounds helper
            // and the camera padding.
            mapboxMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 400));
        }
    }

    @Override
    public void addMark(double lat, double lng, int id) {
        LatLng markerLatLng = new LatLng(lat,lng);
        // Every mark uses the same locator icon; mapboxMap must already have been set by
        // onMapReady.
        Marker marker = addMarker(R.drawable.map_ic_locator, markerLatLng);
        // Stored as the marker id so refreshSingleMarker and onMarkerClick can recover it by
        // casting back to int.
        marker.setId(id);
        markers.add(marker);
    }

    @Override
    public void showMarksInMap() {
        if (markers != null && markers.size() != 0) {
            List<LatLng> latLngList = new ArrayList<>();
            for (Marker marker : markers) latLngList.add(marker.getPosition());
            LatLngBounds bounds = MapBoundsUtils.getBoundsForPoints(latLngList, 200);
            mapboxMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
        }
    }

    @Override
    public void refreshSingleMarker(int id, double lat, double lng) {
        if (markers != null) {
            for (Marker marker : markers) {
                // Only records the selection and changes no icons; with duplicate ids the last
                // match in the list wins.
                if (id == (int) marker.getId()) selectedMarker = marker;
            }
        }
        // Moves the camera even if no marker matched id.
        mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 15));
    }

    private Marker addMarker(int iconId, LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions().icon(IconFactory.getInstance(activity).fromResource(iconId)).position(latLng);
        return mapboxMap.addMarker(markerOptions);
    }


    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", this::onStyleLoaded);
    }

    private void onStyleLoaded(@NonNull final Style style) {
        this.mapboxMap.setOnMarkerClickListener(this);
        this.mapboxMap.getUiSettings().setRotateGesturesEnabled(false);
        // The listener hears onMapReady before the map click handler is added.
        if (listener != null) listener.onMapReady();

        mapboxMap.addOnMapClickListener((MapboxMap.OnMapClickListener) this::handleMapClick);
    }

    private boolean handleMapClick(@NonNull LatLng point) {
        // Since selectedMarker is not cleared here, every map click notifies the listener for as
        // long as a marker stays selected.
        if (selectedMarker != null && listener != null) listener.OnMapClick();
        return false;
    }

    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {
        if (listener != null) listener.onMarkerClick(marker.getPosition().getLatitude(), marker.getPosition().getLongitude(),(int)marker.getId());
        // Returning false leaves the click unconsumed, so default marker handling continues.
        return false;
    }
}
