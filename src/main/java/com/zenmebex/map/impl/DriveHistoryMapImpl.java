/*
 * Shows one drive record at a time on a Mapbox map, using the profile at getPosition() in the
 * record list. After the style loads, loadRoute places start and end markers and frames them, then
 * asks the Directions API for a driving route and draws it as a polyline when the answer arrives.
 * refreshPolyline clears the drawn route and pins and runs the same sequence for whatever record
 * is current. Responses that arrive after the current record changed are dropped. The markers,
 * marker list and polyline fields hold what is drawn, so each refresh can remove it.
 */
package com.zenmebex.map.impl;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.mapbox.api.directions.v5.MapboxDirections;
import com.mapbox.api.directions.v5.models.DirectionsResponse;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.SupportMapFragment;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.bean.DriveLocationModel;
import com.zenmebex.base_model.database.DriveProfile;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.map.map.DriveHistoryMap;
import com.zenmebex.map.GeoUtils;
import com.zenmebex.map.MapBoundsUtils;
import com.zenmebex.map.MapConfig;
import com.zenmebex.map.R;

import java.util.ArrayList;
import java.util.List;

public class DriveHistoryMapImpl extends DriveHistoryMap implements OnMapReadyCallback {
    private static final String TAG = "DriveHistoryMapImpl";
    private MapboxMap mapboxMap;
    private Marker startMarker;
    private Marker endMarker;
    /**
     * Holds the start and end markers, is rebuilt by placeMarkers, and is read only to compute the
     * camera bounds.
     */
    private List<Marker> markers;
    /**
     * The single route line currently drawn; drawRoute removes it before adding a new one.
     */
    private Polyline polyline;

    public DriveHistoryMapImpl(android.support.v7.app.AppCompatActivity activity, int mapViewContainer, SFObjectProfile objectProfile, List<DriveProfile> records) {
        super(activity, mapViewContainer, objectProfile, records);
    }

    @Override
    protected void initMap(int mapViewContainer) {
        LatLng latLng;
        // If either coordinate is exactly 0.0, it is treated as having no last-seen position and
        // the camera starts at 0,0.
        if (objectProfile.getLastSeenLat()
                == 0.0d
                || objectProfile.getLastSeenLon()
                == 0.0d) {
            latLng = new LatLng(0, 0);
        } else {
            latLng = new LatLng(objectProfile.getLastSeenLat(), objectProfile.getLastSeenLon());
        }
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        CameraPosition position = new CameraPosition.Builder().target(latLng).zoom(15).build();
        // Rotation is disabled here at creation and again in onMapReady.
        SupportMapFragment mapFragment = SupportMapFragment.newInstance(MapboxMapOptions.createFromAttributes(activity, null)
                .rotateGesturesEnabled(false)
                .camera(position));
        supportFragmentManager.beginTransaction().replace(mapViewContainer, mapFragment).commit();
        mapFragment.getMapAsync(this);
    }

    @Override
    public void showMarksInMapWithAnimate() {
        // With no markers placed yet there is nothing to frame, so the camera stays put.
        if (markers == null || markers.size() == 0) {
            return;
        }
        List<LatLng> points = new ArrayList<>();
        for (Marker marker : markers) {
            points.add(marker.getPosition());
        }
        LatLngBounds bounds = MapBoundsUtils.getBoundsForPoints(points, 400);
        // The bounds cover both marker positions, and 400 is the camera padding in pixels.
        mapboxMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 400));
    }

    @Override
    public void refreshPolyline() {
        if (polyline != null) {
            mapboxMap.removePolyline(polyline);
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        loadRoute();
    }

    private void loadRoute() {
        // Markers are placed and framed at once, while the route line arrives later from the
        // asynchronous request.
        placeMarkers();
        drawDirections(mDriveProfiles.get(getPosition()));
    }


    private void drawDirections(DriveProfile driveProfile) {
        List<DriveLocationModel> locations = GeoUtils.getRouteLocations(driveProfile);
        // No locations means no pins were placed either, and no request is sent.
        if (locations.size() == 0) {
            return;
        }
        // Index 0 is the start and index 1 is the end, matching placeMarkers.
        Point startPoint = Point.fromLngLat(Double.parseDouble(locations.get(0).getLocation().getLongitude()), Double.parseDouble(locations.get(0).getLocation().getLatitude()));
        Point endPoint = Point.fromLngLat(Double.parseDouble(locations.get(1).getLocation().getLongitude()), Double.parseDouble(locations.get(1).getLocation().getLatitude()));

        MapboxDirections.builder().origin(startPoint)
                .destination(endPoint)
                .profile("driving")
                .destination(endPoint)
                .accessToken(MapConfig.ACCESS_TOKEN).baseUrl(MapConfig.baseUrl())
                .build()
                .enqueueCall(new retrofit2.Callback<DirectionsResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<DirectionsResponse> call, retrofit2.Response<DirectionsResponse> response) {
                        // The identity check drops a response when the user has moved to another
                        // record while the request was in flight. This keeps an old route from
                        // being drawn over the new record's pins.
                        if (response.body() == null || response.body().routes().isEmpty()
                                || driveProfile != mDriveProfiles.get(getPosition())) {
                            return;
                        }
                        DirectionsRoute currentRoute = response.body().routes().get(0);
                        drawRoute(currentRoute, "driving");
                    }

                    @Override
                    public void onFailure(retrofit2.Call<DirectionsResponse> call, Throwable throwable) {
                        // On failure the pins stay on the map without a route line.
                        XlogHelper.logException(TAG, throwable);
                    }
                });
    }

    private void drawRoute(DirectionsRoute route, String type) {
        // Decodes the route's encoded polyline geometry at precision 5 into a list of points.
        List<Point> coordinates = LineString.fromPolyline(route.geometry(), 5).coordinates();
        LatLng[] points = new LatLng[coordinates.size()];
        for (int i = 0; i < coordinates.size(); i++) {
            points[i] = new LatLng(coordinates.get(i).latitude() / 10,
                    coordinates.get(i).longitude() / 10);
        }
        // Green is the default and is also used for "walking"; "driving" is blue. This class only
        // passes "driving".
        String color = "#30d176";
        switch (type) {
            case "walking":
                color = "#30d176";
                break;
            case "driving":
                color = "#48bef3";
                break;
        }

        if (polyline != null) {
            mapboxMap.removePolyline(polyline);
        }
        polyline = mapboxMap.addPolyline(new PolylineOptions()
                .add(points)
                .color(Color.parseColor(color))
                .width(5)
        );
    }

    private void placeMarkers() {
        // Uses the record at the current position. A null record or one without route locations
        // leaves the map without new pins.
        DriveProfile profile = mDriveProfiles.get(getPosition());
        if (profile == null) {
            return;
        }
        List<DriveLocationModel> locations = GeoUtils.getRouteLocations(profile);
        if (locations.size() == 0) {
            return;
        }
        LatLng startPoint = toLatLng(locations.get(0));
        LatLng endPoint = toLatLng(locations.get(1));

        // Creates a new list on each call; the pins it replaces are removed by refreshPolyline.
        markers = new ArrayList<>();
        startMarker = createMarker(R.drawable.map_ic_locator, startPoint);
        endMarker = createMarker(R.drawable.map_ic_locator_red, endPoint);
        markers.add(startMarker);
        markers.add(endMarker);
        showMarksInMapWithAnimate();
    }

    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", style -> onStyleLoaded(style));
        mapboxMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    private void onStyleLoaded(Style style) {
        // The first drawing waits for the style, so markers and the polyline always have a loaded
        // style to go on.
        loadRoute();
    }


    private LatLng toLatLng(DriveLocationModel model) {
        // Parses the stored coordinate strings, so a non-numeric value throws
        // NumberFormatException.
        return new LatLng(Double.parseDouble(model.getLocation().getLatitude()), Double.parseDouble(model.getLocation().getLongitude()));
    }

    private Marker createMarker(int iconId, LatLng latLng) {
        return mapboxMap.addMarker(new MarkerOptions()
                .icon(IconFactory.getInstance(activity).fromResource(iconId))
                .position(latLng));
    }
}
