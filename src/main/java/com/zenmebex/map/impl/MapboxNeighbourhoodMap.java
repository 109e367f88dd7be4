/*
 * Displays one position with its surrounding area and the user's saved places on a Mapbox map.
 * initMap centres the camera on the latLng field and attaches a map fragment. onMapReady stores
 * the map and loads a style, and onStyleLoaded stores the style, notifies the listener, registers
 * clicks and draws. drawMarker picks the centre marker by isMe and isSos and adds a red radius
 * circle in SOS mode, while drawSelfPlaces adds a tinted circle per saved place and then hands the
 * list to PlacesMarkerAdder. Map clicks are forwarded to the listener as latitude and longitude.
 */
package com.zenmebex.map.impl;

import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.google.maps.android.ui.IconGenerator;
import com.mapbox.mapboxsdk.annotations.PolygonOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.SupportMapFragment;
import com.zenmebex.base_model.map.map.NeighbourhoodMap;
import com.zenmebex.base_model.model.PlacesModel;
import com.zenmebex.base_model.util.LocalLatLng;
import com.zenmebex.map.R;
import com.zenmebex.map.overlay.CustomMarkerOverlay;
import com.zenmebex.map.overlay.PlacesMarkerAdder;
import com.zenmebex.map_resource.PlaceMarkerTimezoneView;
import com.zenmebex.map_resource.PlaceMarkerView;

import java.util.ArrayList;
import java.util.List;

public class MapboxNeighbourhoodMap extends NeighbourhoodMap implements MapboxMap.OnMapClickListener, OnMapReadyCallback {

    private MapboxMap mapboxMap;
    /**
     * Captured in onStyleLoaded; the marker overlays and PlacesMarkerAdder receive it, so drawing
     * can only happen after it is set.
     */
    private Style style;

    @Override
    public Object getMap() {
        // Returns null until onMapReady has run.
        return getMapboxMap();
    }

    public MapboxNeighbourhoodMap(AppCompatActivity activity, LocalLatLng latlng, int containerId, List<PlacesModel> selfPlaces, int mapType, long time, boolean isMe, boolean isSos) {
        super(activity, latlng, containerId, selfPlaces, mapType, time, isMe, isSos);
    }


    @Override
    protected void initMap(int containerId) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(latLng.getLatitude(), latLng.getLongitude()))
                .zoom(15)
                .build();
        MapboxMapOptions options = MapboxMapOptions.createFromAttributes(activity, null)
                .camera(cameraPosition);
        SupportMapFragment mapFragment = SupportMapFragment.newInstance(options);
        fragmentManager.beginTransaction().replace(containerId, mapFragment).commit();
        mapFragment.getMapAsync(this);
    }


    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", this::onStyleLoaded);
    }

    private void onStyleLoaded(@NonNull Style style) {
        // Must be assigned before drawMarker and drawSelfPlaces, which pass it to the overlays.
        this.style = style;
        if (listener != null) listener.onMapReady();
        mapboxMap.addOnMapClickListener(this);
        this.mapboxMap.getUiSettings().setRotateGesturesEnabled(false);
        drawMarker(new LatLng(latLng.getLatitude(), latLng.getLongitude()));
        drawSelfPlaces();
    }


    @Override
    public boolean onMapClick(@NonNull LatLng position) {
        if (listener != null) listener.onClick(position.getLatitude(), position.getLongitude());
        // Returning false leaves the click unconsumed for other map click listeners.
        return false;
    }


    private void drawMarker(LatLng latLng) {
        if (isMe) {
            int resourceId = R.drawable.map_ic_locator;
            // In SOS mode the SOS icon replaces the normal locator icon for the user's own marker.
            if (isSos) resourceId = R.drawable.map_ic_sos;
            new CustomMarkerOverlay(style, BitmapFactory.decodeResource(activity.getResources(), resourceId), latLng.getLatitude(), latLng.getLongitude());
        } else {
            IconGenerator iconGenerator = new IconGenerator(activity);
            PlaceMarkerTimezoneView customView = new PlaceMarkerTimezoneView(activity);
            if (isSos) customView.setIvBottom(R.drawable.map_ic_sos);
            iconGenerator.setContentView(customView);
            iconGenerator.setBackground(null);
            // Puts the time and timeZone fields on the view, which makeIcon then renders into the
            // marker bitmap.
            customView.updateTimes(time, timeZone);
            new CustomMarkerOverlay(style, iconGenerator.makeIcon(), latLng.getLatitude(), latLng.getLongitude());
        }


        if (isSos) {
            // The radius comes from this.latLng, the LocalLatLng field, because the parameter
            // latLng shadows it and is a plain Mapbox LatLng without a radius.
            mapboxMap.addPolygon(new PolygonOptions()
                    .addAll(createCirclePoints(latLng, this.latLng.getRadius()))
                    .fillColor(ContextCompat.getColor(activity, R.color.mapbox_shoot_red2))
                    .alpha(0.3f)
                    .strokeColor(ContextCompat.getColor(activity, R.color.mapbox_shoot_red2)));
        }
    }

    private void drawSelfPlaces() {
        if (selfPlaces != null && selfPlaces.size() != 0) {
            for (PlacesModel model : selfPlaces) {
                LatLng ll = new LatLng(model.getLocation().getLa(), model.getLocation().getLo());
                IconGenerator iconGenerator = new IconGenerator(activity);
                PlaceMarkerView customView = new PlaceMarkerView(activity);
                iconGenerator.setContentView(customView);
                iconGenerator.setBackground(null);
                customView.setPlaceImage(model.getType());
                // Each place gets a circle of its own radius, while the markers for all places are
                // added in one batch after the loop.
                mapboxMap.addPolygon(new PolygonOptions()
                        .addAll(createCirclePoints(ll, model.getRadius()))
                        .fillColor(ContextCompat.getColor(activity, R.color.mapbox_bg_color51))
                        .alpha(0.3f)
                        .strokeColor(ContextCompat.getColor(activity, R.color.mapbox_bg_color51)));
            }
            new PlacesMarkerAdder(activity, mapboxMap, style).placesWithNormal(selfPlaces);
        }
    }

    // Approximates a circle of the given radius (in metres) around the center as polygon points.
    private static List<LatLng> createCirclePoints(LatLng latLng, double radius) {
        int degreeStep = 2;
        // 360 / 2 gives 180 steps; the loop runs i from 0 to 180 inclusive, so 181 points are
        // produced and the last, at bearing 360, repeats the first and closes the ring.
        int numPoints = (int) Math.floor(360 / degreeStep);
        double EARTH_RADIUS = 6366198;
        // Dividing the radius by the earth radius gives the angle in radians; for 100 m that is
        // 100 / 6366198, about 0.0000157.
        double angularDistance = radius / EARTH_RADIUS;
        double lat = latLng.getLatitude() * Math.PI / 180;
        double lon = latLng.getLongitude() * Math.PI / 180;
        double point_lat;
        double point_lon;
        List<LatLng> positions = new ArrayList<>();
        for (int i = 0; i <= numPoints; i++) {
            double bearing = i * degreeStep * Math.PI / 180;
            // Spherical destination-point formula: the latitude reached by travelling
            // angularDistance from the centre along bearing, with the matching longitude offset
            // computed next.
            point_lat = Math.asin(Math.sin(lat) * Math.cos(angularDistance) + Math.cos(lat) * Math.sin(angularDistance) * Math.cos(bearing));
            point_lon = (lon + Math.atan2(Math.sin(bearing) * Math.sin(angularDistance) * Math.cos(lat), Math.cos(angularDistance) - Math.sin(lat) * Math.sin(point_lat)));

            positions.add(new LatLng(point_lat * 180 / Math.PI, point_lon * 180 / Math.PI));
        }
        return positions;
    }


    public MapboxMap getMapboxMap() {
        return mapboxMap;
    }

}
