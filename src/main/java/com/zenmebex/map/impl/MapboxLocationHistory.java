/*
 * Shows an object's location-history points on a Mapbox map and tracks which point is selected.
 * initMap starts a one-shot location request, centres the camera on the profile's last-seen
 * position and attaches a map fragment. The fragment's async callback stores the map and loads a
 * style. Only after the style loads are click handlers installed and the owner's listener told the
 * map is ready. createMarker fills the markers list that the camera-fitting and selection methods
 * read, and selectedMarker is set by refreshSingleMarker and cleared, greyed, by a map click.
 */
package com.zenmebex.map.impl;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.mapbox.mapboxsdk.annotations.Icon;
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
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.map.map.LocationHistoryMap;
import com.zenmebex.map.MapBoundsUtils;
import com.zenmebex.map.OnceLocationManager;
import com.zenmebex.map.R;

import java.util.ArrayList;
import java.util.List;

public class MapboxLocationHistory extends LocationHistoryMap implements MapboxMap.OnMarkerClickListener, OnMapReadyCallback {

    /**
     * The marker last highlighted by refreshSingleMarker; null when nothing is selected, in which
     * case map clicks do nothing.
     */
    private Marker selectedMarker;
    private MapboxMap mapboxMap;
    /**
     * Holds every marker added by createMarker, in insertion order; the fit and selection methods
     * iterate it.
     */
    private List<Marker> markers = new ArrayList<Marker>();

    public MapboxLocationHistory(AppCompatActivity activity, SFObjectProfile objectProfile, int containerId) {
        super(activity, objectProfile, containerId);
    }

    @Override
    protected void initMap(int containerId) {
        OnceLocationManager onceLocationManager = new OnceLocationManager(activity);
        // The location arrives through setCurrentLocation, and animateCameraCurrent does nothing
        // until one has been stored.
        onceLocationManager.setLocationListener(this::onLocationUpdate);
        onceLocationManager.start();

        LatLng center;
        // A coordinate of exactly 0 on either axis counts as no last-seen position, so a point
        // such as latitude 0, longitude 30 also falls back to the 0,0 centre.
        if (objectProfile.getLastSeenLat() != 0 && objectProfile.getLastSeenLon() != 0) {
            center = new LatLng(objectProfile.getLastSeenLat(), objectProfile.getLastSeenLon());
        } else {
            center = new LatLng(0, 0);
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(center)
                .zoom(15)
                .build();
        MapboxMapOptions options = MapboxMapOptions.createFromAttributes(activity, null)
                .camera(cameraPosition);
        SupportMapFragment mapFragment = SupportMapFragment.newInstance(options);
        fragmentManager.beginTransaction().replace(containerId, mapFragment).commit();
        // mapboxMap stays null until onMapReady runs, so marker and camera methods must wait for
        // the listener's onMapReady.
        mapFragment.getMapAsync(this);
    }

    private void onLocationUpdate(Location location) {
        setCurrentLocation(location);
    }

    @Override
    public void animateCameraCurrent() {
        if (getCurrentLocation() != null) {
            // Zooms closer (17) than the initial camera (15).
            mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(getCurrentLocation().getLatitude(), getCurrentLocation().getLongitude()), 17));
        }
    }

    @Override
    public void createMarker(int drawableId, double lat, double lng, int markerId) {
        // The icon is rebuilt from the drawable on every call through getMarkerIcon.
        Marker marker = mapboxMap.addMarker(new MarkerOptions().icon(getMarkerIcon(drawableId)).position(new LatLng(lat, lng)));
        // The int id is stored on the marker so refreshSingleMarker and onMarkerClick can cast it
        // back to int and match it.
        marker.setId(markerId);
        markers.add(marker);
    }

    @Override
    public void showMarksInMap() {
        if (markers != null && markers.size() != 0) {
            List<LatLng> latLngList = new ArrayList<>();
            for (Marker marker : markers) latLngList.add(marker.getPosition());
            // Differs from showMarksInMapWithAnimate only in passing 200 instead of 400, so it
            // leaves a smaller padding around the points.
            LatLngBounds bounds = MapBoundsUtils.getBoundsForPoints(latLngList, 200);
            mapboxMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
        }
    }

    @Override
    public void showMarksInMapWithAnimate() {
        if (markers != null && markers.size() != 0) {
            List<LatLng> latLngList = new ArrayList<>();
            for (Marker marker : markers) latLngList.add(marker.getPosition());
            LatLngBounds bounds = MapBoundsUtils.getBoundsForPoints(latLngList, 400);
            mapboxMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 400));
        }
    }


    @Override
    public void refreshSingleMarker(int id, double lat, double lng) {
        if (markers != null) {
            for (Marker marker : markers) {
                // If two markers share an id, both turn blue and the later one in the list ends up
                // as selectedMarker.
                if (id == (int) marker.getId()) {
                    selectedMarker = marker;
                    selectedMarker.setIcon(getMarkerIcon(R.drawable.map_ic_blue_marker_big));
                } else marker.setIcon(getMarkerIcon(R.drawable.map_ic_locator_grey_big));
            }
        }
        // The camera moves to the given coordinates even when no marker matched id.
        mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 15));
    }


    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        // The style loads asynchronously; onStyleLoaded continues the setup once it is ready.
        mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", this::onStyleLoaded);

    }

    private void onStyleLoaded(@NonNull final Style style) {
        this.mapboxMap.setOnMarkerClickListener(this);
        this.mapboxMap.getUiSettings().setRotateGesturesEnabled(false);
        // The listener is told the map is ready before the map click handler is registered.
        if (listener != null) listener.onMapReady();
        mapboxMap.addOnMapClickListener((MapboxMap.OnMapClickListener) this::handleMapClick);

    }

    private boolean handleMapClick(@NonNull LatLng point) {
        // selectedMarker is cleared here, so later map clicks do not notify the listener or grey
        // the same marker again.
        if (selectedMarker != null && listener != null) {
            listener.onMapClick();
            selectedMarker.setIcon(getMarkerIcon(R.drawable.map_ic_locator_grey_big));
            selectedMarker = null;
        }
        // Returning false leaves the click unconsumed, so other map click listeners still receive
        // it.
        return false;
    }


    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {
        if (listener != null) listener.onMarkerClick(marker.getPosition().getLatitude(), marker.getPosition().getLongitude(),(int)marker.getId());
        // Returning false does not consume the click, so the map's own marker handling still runs
        // after the listener is notified.
        return false;
    }

    private Icon getMarkerIcon(int drawable) {
        // The Icon is fetched from the activity's IconFactory each time rather than kept in a
        // field.
        return IconFactory.getInstance(activity).fromResource(drawable);
    }
}
