/*
 * Draws a drive record's path on a Mapbox map inside a details view and lets the user replace its
 * start or end pin with a picked place. The map fragment is created in initMap. Once its style
 * loads, refreshRoute draws the stored profile: a polyline through start, steps and end, two pins,
 * and a camera fit. refreshRoute and addMarker both ignore calls until the style exists, and
 * placePin keeps at most one marker per end by removing the old one first. Touches on the map stop
 * the surrounding container from taking over the gesture.
 */
package com.zenmebex.map.impl;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.zenmebex.base_model.bean.DriveLocationModel;
import com.zenmebex.base_model.bean.DriveStepModel;
import com.zenmebex.base_model.database.DriveProfile;
import com.zenmebex.base_model.map.map.DriveRecordDetailsMap;
import com.zenmebex.base_model.util.PoiSearchResultModel;
import com.zenmebex.map.GeoUtils;
import com.zenmebex.map.GoogleSupportMapFragment;
import com.zenmebex.map.MapBoundsUtils;
import com.zenmebex.map.R;

import java.util.ArrayList;
import java.util.List;

public class DriveRecordDetailsMapImpl extends DriveRecordDetailsMap implements OnMapReadyCallback {
    /**
     * The drive that is drawn. It is set at construction and replaced on every refreshRoute,
     * including calls made before the style loads.
     */
    private DriveProfile profile;
    private MapboxMap mapboxMap;
    private Polyline polyline;
    private Marker startMarker;
    private Marker endMarker;

    public DriveRecordDetailsMapImpl(android.support.v7.app.AppCompatActivity activity, DriveStepModel outertStepModel, DriveStepModel homeStepModel, ViewGroup driveDetailsContainer, int mapChildContainer, DriveProfile profile) {
        super(activity, outertStepModel, homeStepModel, driveDetailsContainer, mapChildContainer);
        this.profile = profile;
    }


    @Override
    protected void initMap(int mapChildContainer, ViewGroup driveDetailsContainer) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        GoogleSupportMapFragment mapFragment = new GoogleSupportMapFragment();
        // Every touch on the map asks the container not to intercept the event, so its scrolling
        // does not take over map pans.
        mapFragment.setTouchListener(() ->
                disallowParentIntercept(driveDetailsContainer));
        transaction.replace(mapChildContainer, mapFragment);
        transaction.commit();
        mapFragment.getMapAsync(this);
    }

    private static void disallowParentIntercept(ViewGroup driveDetailsContainer) {
        driveDetailsContainer.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11",
                this::onStyleLoaded);
    }

    private void onStyleLoaded(Style style) {
        // Draws whichever profile was stored last, which may be one passed to refreshRoute before
        // the style was ready.
        refreshRoute(profile);
    }

    @Override
    public void refreshRoute(DriveProfile profile) {
        this.profile = profile;
        // Until the style has loaded there is nothing to draw on; onStyleLoaded draws the profile then.
        if (mapboxMap == null || mapboxMap.getStyle() == null) {
            return;
        }
        List<DriveLocationModel> ends = GeoUtils.getRouteLocations(profile);
        if (ends.isEmpty()) {
            return;
        }
        // The line runs start, recorded steps, end; a drive without steps gets the straight line.
        List<LatLng> points = new ArrayList<>();
        // For example, a drive with 3 steps gives 5 points: start, the steps, then end.
        points.add(toLatLng(ends.get(0).getLocation()));
        if (profile.getSteps() != null) {
            for (DriveLocationModel step : profile.getSteps()) {
                points.add(toLatLng(step.getLocation()));
            }
        }
        points.add(toLatLng(ends.get(1).getLocation()));
        if (polyline != null) {
            mapboxMap.removePolyline(polyline);
        }
        polyline = mapboxMap.addPolyline(new PolylineOptions().add(points.toArray(new LatLng[0]))
                .color(Color.parseColor("#48bef3")).width(5));
        // The pins sit on the first and last points, and each call replaces the previous pins.
        startMarker = placePin(startMarker, R.drawable.map_ic_locator, points.get(0));
        endMarker = placePin(endMarker, R.drawable.map_ic_locator_red, points.get(points.size() - 1));
        // 100 is passed to MapBoundsUtils with the points, and the camera is fitted with 50 pixels
        // of padding.
        mapboxMap.animateCamera(CameraUpdateFactory.newLatLngBounds(MapBoundsUtils.getBoundsForPoints(points, 100), 50));
    }

    /** The label is the end that was picked: "start" moves the start pin, anything else the end pin. */
    @Override
    public void addMarker(PoiSearchResultModel recommendModel, String activityHomeLabel) {
        // Calls made before the style loads are dropped, not queued.
        if (mapboxMap == null || mapboxMap.getStyle() == null) {
            return;
        }
        LatLng latLng = new LatLng(recommendModel.getLatitude(), recommendModel.getLongitude());
        if ("start".equals(activityHomeLabel)) {
            startMarker = placePin(startMarker, R.drawable.map_ic_locator, latLng);
        } else {
            endMarker = placePin(endMarker, R.drawable.map_ic_locator_red, latLng);
        }
        // Centers on the picked place at zoom 15 instead of fitting the whole route.
        mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
    }

    /**
     * Removes the old marker before adding the new one, so each end has at most one pin.
     */
    private Marker placePin(Marker old, int iconId, LatLng latLng) {
        if (old != null) {
            old.remove();
        }
        return mapboxMap.addMarker(new MarkerOptions()
                .icon(IconFactory.getInstance(activity).fromResource(iconId))
                .position(latLng));
    }

    private static LatLng toLatLng(DriveStepModel step) {
        // Parses the stored coordinate strings, so a non-numeric value throws
        // NumberFormatException.
        return new LatLng(Double.parseDouble(step.getLatitude()), Double.parseDouble(step.getLongitude()));
    }
}
