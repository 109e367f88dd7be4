/*
 * Shows a Mapbox map inside a host fragment, tracks the device location, and draws a target
 * marker, a 100 m red circle and walking or driving routes on it. Calls must run in order: init
 * places the map fragment, then getMapAsync builds the location request. Later onMapReady sets
 * mapboxMap, creates the location engine and starts updates. Location results flow into
 * mCurrLocation and on to mThingsMapCallback, which also hears when the style has loaded and when
 * the map is clicked. A route request goes to the directions service asynchronously, and its reply
 * draws a polyline, places origin and destination markers and moves the camera.
 */
package com.zenmebex.map.impl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;
import com.mapbox.api.directions.v5.MapboxDirections;
import com.mapbox.api.directions.v5.models.DirectionsResponse;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.SupportMapFragment;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.map.map.ThingsMap;
import com.zenmebex.base_model.util.LocalLatLng;
import com.zenmebex.map.LocationHolder;
import com.zenmebex.map.MapBoundsUtils;
import com.zenmebex.map.MapConfig;
import com.zenmebex.map.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 基于 Mapbox 的地图实现
 */
public class MapboxThingsMap extends ThingsMap implements LocationEngineCallback<LocationEngineResult>, OnMapReadyCallback {
    private static final String TAG = "ThingsMapImpl";
    /**
     * Null until onMapReady runs; several drawing methods return early while it is null.
     */
    private MapboxMap mapboxMap;
    private SupportMapFragment mapFragment;
    /**
     * Created in onMapReady; while it is null, starting and stopping updates does nothing.
     */
    private LocationEngine locationEngine;
    /**
     * Built in getMapAsync and handed to the engine by startLocationUpdates.
     */
    private LocationEngineRequest locationRequest;
    /**
     * The single marker shown by displayTargetMarker, kept so the next call can take the old one
     * off before adding its replacement; zoomMap also reads its position.
     */
    private Marker targetMarker;
    /**
     * Serves only as the base for annotation ids: origin marker 10001, destination marker 10002,
     * route polyline 10003.
     */
    private int delayMs = 10000;

    @Override
    public Object getMap() {
        // Null before onMapReady has run.
        return getMapboxMap();
    }

    @Override
    public void init(int mapContainerId, Fragment mapContainerFragment, boolean isSelf, double defaultLatitude, double defaultLongitude) {
        super.init(mapContainerId, mapContainerFragment, isSelf, defaultLatitude, defaultLongitude);
        FragmentManager manager = mapContainerFragment.getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The starting camera centres on the default coordinates at zoom 15, so the map opens
        // there before any location is known.
        final CameraPosition position = new CameraPosition.Builder()
                .target(new LatLng(defaultLatitude, defaultLongitude))
                .zoom(15)
                .build();
        mapFragment = SupportMapFragment.newInstance(MapboxMapOptions.createFromAttributes(mContext, null).camera(position));
        transaction.replace(mapContainerId, mapFragment);
        transaction.commit();
    }

    @Override
    public void getMapAsync() {
        // onMapReady is called back later, while the request below is built right away, so it is
        // ready by the time onMapReady starts updates.
        mapFragment.getMapAsync(this);
        // Asks for a fix every 1000 ms at high accuracy, letting the engine batch results for up
        // to 5000 ms.
        locationRequest = new LocationEngineRequest.Builder(1000).setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY).setMaxWaitTime(5000L).build();
    }

    @Override
    public void startLocationUpdates() {
        if (locationEngine != null) {
            // Either fine or coarse permission is enough; with neither, the method returns without
            // requesting updates and raises no error.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                // Results arrive on the main looper through this object's onSuccess and onFailure.
                locationEngine.requestLocationUpdates(locationRequest, this, mContext.getMainLooper());
            }
        }
    }

    @Override
    public void stopLocationUpdates() {
        if (locationEngine != null) {
            locationEngine.removeLocationUpdates(this);
        }
    }

    /**
     * 显示目标圈，先删除旧的再重新添加
     */
    @Override
    public void displayTargetCircle(Location location) {
        if (mapboxMap == null) {
            return;
        }
        // Sources and layers cannot be changed until the style has loaded.
        if (mapboxMap.getStyle() == null) {
            return;
        }
        // The layer goes before its source, because a source cannot be removed while a layer still
        // uses it; clearing both first lets the same ids be added again below.
        mapboxMap.getStyle().removeLayer("museums");
        mapboxMap.getStyle().removeSource("museums-source");

        double LAT_CENTER = location.getLatitude();
        double LNG_CENTER = location.getLongitude();
        // Radius in meters, matching the Earth radius used by createCirclePoints.
        double RADIUS = 100;

        List<LatLng> latLngs = createCirclePoints(new LatLng(LAT_CENTER, LNG_CENTER), RADIUS);
        List<Point> points = new ArrayList<>();
        for (LatLng latLng : latLngs) {
            // GeoJSON points take longitude first, the reverse of LatLng.
            points.add(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
        }
        List<List<Point>> list = new ArrayList<>();
        // A polygon is a list of rings; this one has only the outer ring.
        list.add(points);
        GeoJsonSource source = new GeoJsonSource("museums-source", Polygon.fromLngLats(list));
        mapboxMap.getStyle().addSource(source);

        FillLayer locationLayer = new FillLayer(("museums"), ("museums-source"));
        locationLayer.setProperties(new PropertyValue[]{
                PropertyFactory.fillColor("#ff0000"),
        });
        mapboxMap.getStyle().addLayer(locationLayer);
    }

    /**
     * Approximates a circle of the given radius in meters on a sphere: it steps the bearing around
     * the centre and computes each point with the great-circle destination formula.
     */
    private static List<LatLng> createCirclePoints(LatLng center, double radius) {
        int degreesBetweenPoints = 2;
        // 360 / 2 is integer division, giving 180 steps.
        int numberOfPoints = (int) Math.floor(360 / degreesBetweenPoints);
        // Angular distance is the arc length divided by the sphere radius, so 100 m gives about
        // 1.571e-5 radians.
        double distRadians = radius / 6366198.0;
        //Earth radius in meters
        double centerLatRadians = center.getLatitude() * Math.PI / 180;
        double centerLonRadians = center.getLongitude() * Math.PI / 180;
        List<LatLng> polygons = new ArrayList<>();
        //array to hold all the points

        for (int index = 0; index <= numberOfPoints; index++) {
            double degrees = index * degreesBetweenPoints;
            double degreeRadians = degrees * Math.PI / 180;
            // Latitude of the point reached by travelling distRadians from the centre along
            // bearing degreeRadians.
            double pointLatRadians = Math.asin
                    (Math.sin(centerLatRadians)
                            * Math.cos(distRadians) + Math.cos(centerLatRadians) * Math.sin(distRadians) * Math.cos(degreeRadians));
            // atan2 keeps the longitude offset in the correct quadrant for bearings past 90
            // degrees.
            double pointLonRadians = centerLonRadians + Math.atan2(Math.sin(degreeRadians)
                    * Math.sin(distRadians)
                    * Math.cos(centerLatRadians), Math.cos(distRadians) - Math.sin(centerLatRadians)
                    * Math.sin(pointLatRadians));
            double pointLat = pointLatRadians * 180 / Math.PI;
            double pointLon = pointLonRadians * 180 / Math.PI;
            LatLng polygon = new LatLng(pointLat, pointLon);
            polygons.add(polygon);
        }
        return polygons;
    }

    /**
     * 删除目标圈
     */
    @Override
    public void removeTargetCircle() {
        if (mapboxMap == null) {
            return;
        }
        if (mapboxMap.getStyle() == null) {
            return;
        }
        // Same order as in displayTargetCircle: the layer goes before its source.
        mapboxMap.getStyle().removeLayer("museums");
        mapboxMap.getStyle().removeSource("museums-source");
    }

    /**
     * 显示目标小图标，若已有则先删除再重新添加
     */
    @Override
    public void displayTargetMarker(Location location) {
        if (mapboxMap == null) {
            return;
        }
        if (location == null) {
            return;
        }
        // Only one target marker is kept, so the previous one is taken off the map first.
        if (targetMarker != null) {
            targetMarker.remove();
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .icon(IconFactory.getInstance(mContext)
                        .fromResource(mIsSelf ? R.drawable.map_ic_locator : R.drawable.map_ic_locator_green));
        targetMarker = mapboxMap.addMarker(markerOptions);
    }

    @Override
    public void moveCamera(Location location) {
        if (location == null) {
            return;
        }

        LatLng targetPoint = new LatLng(location.getLatitude(), location.getLongitude());
        // Passing the same point as both corners gives bounds centred on the location, widened by
        // the padding value given to MapBoundsUtils.
        LatLngBounds latLngBounds = MapBoundsUtils.getBoundsWithPadding(targetPoint, targetPoint, 250);
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        // The second argument is a pixel inset kept between the bounds and the map edges.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, 100);
        // Jumps without animation, unlike zoomMap.
        mapboxMap.moveCamera(cameraUpdate);
    }

    @Override
    public void zoomMap() {
        // Returns only when both points are unknown; if just one is null, that null is handed to
        // MapBoundsUtils.
        if (mCurrLocation == null && targetMarker == null) {
            return;
        }
        LatLng oldLatLng = mCurrLocation == null ? null : new LatLng(mCurrLocation.getLatitude(), mCurrLocation.getLongitude());
        LatLng newLatLng = targetMarker == null ? null : targetMarker.getPosition();
        // The bounds take in both the latest device location and the target marker, so the
        // animation frames the two together.
        LatLngBounds latLngBounds = MapBoundsUtils.getBoundsWithPadding(oldLatLng, newLatLng, 250);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, 100);
        mapboxMap.animateCamera(cameraUpdate);
    }

    @Override
    public Location getCurrLocation() {
        return mCurrLocation;
    }

    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        // The style loads asynchronously; onStyleLoaded runs when it completes, and only then does
        // the click listener get attached.
        mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", this::onStyleLoaded);
        // Stops users from turning the map with a rotate gesture.
        mapboxMap.getUiSettings().setRotateGesturesEnabled(false);

        // The engine must exist before the permission-gated block, which uses it directly.
        initLocationEngine();
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            // The last known fix seeds mCurrLocation, so zoomMap and getCurrLocation have a value
            // before the first update arrives; a null result or a failure leaves the field
            // unchanged.
            locationEngine.getLastLocation(new LocationEngineCallback<LocationEngineResult>() {
                @Override
                public void onSuccess(LocationEngineResult result) {
                    if (result.getLastLocation() == null) return;
                    mCurrLocation = result.getLastLocation();
                }

                @Override
                public void onFailure(@NonNull Exception exception) {

                }
            });
            // Runs after initLocationEngine, so startLocationUpdates finds a non-null engine.
            startLocationUpdates();
        }
    }

    private void onStyleLoaded(Style style) {
        // The host hears that the map is usable only once the style has loaded, not merely the
        // map.
        if (mThingsMapCallback != null) {
            mThingsMapCallback.onMapOK();
        }
        mapboxMap.addOnMapClickListener((MapboxMap.OnMapClickListener) this::onMapClicked);
    }

    private boolean onMapClicked(LatLng latLng) {
        mThingsMapCallback.onMapClick(latLng.getLatitude(), latLng.getLongitude());
        // Returning false leaves the click unconsumed, so other click listeners still receive it.
        return false;
    }

    /**
     * Called from onMapReady; picks the best location engine available on the device.
     */
    private synchronized void initLocationEngine() {
        locationEngine = LocationEngineProvider.getBestLocationEngine(mContext);
    }

    /**
     * Move the camera so that all the given markers are visible.
     *
     * @param markers List<Marker>
     */
    private void zoomToMarkers(List<Marker> markers) {
        if (markers == null || markers.size() == 0) {
            return;
        }
        List<LatLng> latLngs = new ArrayList<>();
        for (Marker marker : markers) {
            latLngs.add(marker.getPosition());
        }
        // 400 is the padding value given to MapBoundsUtils, while the 100 below is a pixel inset
        // for the camera.
        LatLngBounds latLngBounds = MapBoundsUtils.getBoundsForPoints(latLngs, 400);

        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, 100);
        mapboxMap.animateCamera(cameraUpdate);
    }

    /**
     * The caller sets the id on the returned marker.
     */
    private Marker addMarker(int resId, LatLng latLng) {
        return mapboxMap.addMarker(new MarkerOptions()
                .icon(IconFactory.getInstance(mContext).fromResource(resId))
                .position(latLng));
    }

    @Override
    public void mapRoute(LocalLatLng origin, LocalLatLng destination, boolean isDriving) {
        Point originPoint = Point.fromLngLat(origin.getLongitude(), origin.getLatitude());
        Point destinationPoint = Point.fromLngLat(destination.getLongitude(), destination.getLatitude());

        // The profile string selects the routing mode, and the access token and base URL come from
        // LocationHolder and MapConfig.
        MapboxDirections directionsRequest = MapboxDirections.builder()
                .origin(originPoint)
                .destination(destinationPoint)
                .profile(isDriving ? "driving" : "walking").destination(destinationPoint)
                .accessToken(LocationHolder.accessToken).baseUrl(MapConfig.baseUrl()).build();
        // Returns at once; the reply arrives later in the callbacks below.
        directionsRequest.enqueueCall(new Callback<DirectionsResponse>() {
            @Override
            public void onResponse(Call<DirectionsResponse> call, Response<DirectionsResponse> response) {
                // A missing body or an empty route list draws nothing. Otherwise the first route
                // is drawn, then the markers are placed and the camera is moved.
                if (response.body() == null || response.body().routes().isEmpty()) {
                    return;
                }

                DirectionsRoute directionsRoute = response.body().routes().get(0);
                drawRoute(directionsRoute, isDriving ? "driving" : "walking");

                showRoute(
                        new LatLng(origin.getLatitude(), origin.getLongitude()),
                        new LatLng(destination.getLatitude(), destination.getLongitude()),
                        isDriving);
            }

            @Override
            public void onFailure(Call<DirectionsResponse> call, Throwable t) {
                // A network or parse failure is only logged: nothing is drawn and the host is not
                // told.
                XlogHelper.logException(TAG, t);
            }
        });
    }

    private void drawRoute(DirectionsRoute route, String mode) {
        // The route geometry is an encoded polyline, decoded here at precision 5 into GeoJSON
        // points.
        List<Point> coords = LineString.fromPolyline(route.geometry(), 5).coordinates();
        LatLng[] points = new LatLng[coords.size()];
        for (int i = 0; i < coords.size(); i++) {
            points[i] = new LatLng(
                    coords.get(i).latitude() / 10,
                    coords.get(i).longitude() / 10);
        }
        // Green is the default, so an unrecognised mode is drawn in the walking colour.
        String color = "#30d176";
        switch (mode) {
            case "walking":
                color = "#30d176";
                break;
            case "driving":
                color = "#48bef3";
                break;
            default:
                break;
        }
        // The polyline's id becomes 10003 (delayMs + 3).
        mapboxMap.addPolyline(new PolylineOptions()
                .add(points)
                .color(Color.parseColor(color))
                .width(5f)
        ).setId((long) (delayMs + 3));
    }

    @SuppressLint("MissingPermission")
    private void showRoute(LatLng origin, LatLng destination, boolean isDriving) {
        if (origin == null || destination == null || mapboxMap == null) {
            return;
        }
        // The target marker is taken off so it does not show alongside the route's markers.
        if (targetMarker != null) {
            targetMarker.remove();
        }
        // The origin marker's id becomes 10001.
        addMarker(R.drawable.map_ic_locator, origin).setId((long) (delayMs + 1));
        Marker destinationMarker;
        if (isDriving) {
            destinationMarker = addMarker(R.drawable.map_ic_car_blue, destination);
        } else {
            destinationMarker = addMarker(R.drawable.map_ic_locator_red, destination);
        }
        // The destination marker's id becomes 10002.
        destinationMarker.setId((long) (delayMs + 2));
        List<Marker> list = new ArrayList<>();
        list.add(destinationMarker);
        // Only the destination is framed, so the camera centres on the end point rather than the
        // whole route.
        zoomToMarkers(list);
    }

    @Override
    public void setMapType(int mapType) {
    }

    @Override
    public void disconnect() {
    }

    /**
     * Location engine errors are dropped, and mCurrLocation keeps its last value.
     */
    @Override
    public void onFailure(@NonNull Exception exception) {

    }

    @Override
    public void onSuccess(LocationEngineResult result) {
        // A result without a fix is ignored, so neither the field nor the host callback changes.
        if (result.getLastLocation() == null) return;
        mCurrLocation = result.getLastLocation();

        // Each accepted fix is also passed on to the host callback.
        mThingsMapCallback.onLocationChanged(result.getLastLocation());
    }

    public MapboxMap getMapboxMap() {
        return mapboxMap;
    }
}
