/*
 * Builds Mapbox Static Images URLs for a single place, for a place plus a shooting position, and
 * for a drive's start and end. It also asks the Directions API for the driving distance between
 * two steps. The URL builders are static, pure functions of their arguments that share a 400x300
 * retina frame at zoom 15 with the logo hidden. The two instance methods are reached through the
 * eager singleton. fetchDriveDistance returns nothing and reports its result only as an event
 * posted on the default EventBus. When no route distance is available, it falls back to the
 * straight-line distance.
 */
package com.zenmebex.map;

import android.content.Context;
import android.location.Location;

import com.mapbox.api.staticmap.v1.models.StaticMarkerAnnotation;
import com.mapbox.api.staticmap.v1.MapboxStaticMap;
import com.mapbox.api.directions.v5.MapboxDirections;
import com.mapbox.api.directions.v5.models.DirectionsResponse;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.bean.DriveLocationModel;
import com.zenmebex.base_model.bean.DriveStepModel;
import com.zenmebex.base_model.database.DriveProfile;
import com.zenmebex.base_model.event.SetMilesForDetailEvent;
import com.zenmebex.base_model.model.ShootingModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class StaticMapUtils {
    private static final String TAG = "StaticMapUtils";
    /**
     * Eager singleton. getDriveMapUrl and fetchDriveDistance are instance methods, so callers
     * reach them through getInstance().
     */
    private static StaticMapUtils INSTANCE = new StaticMapUtils();

    private StaticMapUtils() {

    }

    public static StaticMapUtils getInstance() {
        return INSTANCE;
    }


    /**
     * Returns a URL for one small pin in color 2BB5E2, with the camera centered on the same
     * coordinate. The image is 400x300 and is requested at retina density.
     */
    public static String getPinMapUrl(Context context, double lat, double lon) {
        List<StaticMarkerAnnotation> sts = new ArrayList<>();
        // Point.fromLngLat takes longitude first, so lon comes before lat here even though the
        // parameters are ordered lat, lon. Swapping them would put the pin at a different place on
        // the map.
        sts.add(StaticMarkerAnnotation.builder().name("pin-s").color("2BB5E2").lnglat(Point.fromLngLat(lon, lat)).build());
        return MapboxStaticMap.builder().accessToken(MapConfig.ACCESS_TOKEN).baseUrl(MapConfig.baseUrl())
                .cameraPoint(Point.fromLngLat(lon, lat))
                .staticMarkerAnnotations(sts)
                .cameraZoom(15.0)
                .logo(false).retina(true)
                .width(400).height(300)
                .build().url().toString();

    }

    /**
     * Uses the same frame and camera as getPinMapUrl, but draws the marker from a remote icon
     * image instead of a named pin style.
     */
    public static String getSosMapUrl(Context context, double lat, double lon) {
        List<StaticMarkerAnnotation> sts = new ArrayList<>();
        sts.add(StaticMarkerAnnotation.builder().iconUrl("https://api-be-jp-beta-settings.s3-ap-northeast-1.amazonaws.com/icon_abroad_sos.png").lnglat(Point.fromLngLat(lon, lat)).build());
        return MapboxStaticMap.builder().accessToken(MapConfig.ACCESS_TOKEN).baseUrl(MapConfig.baseUrl())
                .cameraPoint(Point.fromLngLat(lon, lat))
                .staticMarkerAnnotations(sts)
                .cameraZoom(15.0)
                .logo(false).retina(true)
                .width(400).height(300)
                .build().url().toString();
    }

    /**
     * Places two markers: the pin at lat/lon and the icon at the shooting model's position. The
     * camera stays centered on lat/lon, not between the two markers.
     */
    public static String getShootingMapUrl(Context context, double lat, double lon, ShootingModel shootingModel) {
        List<StaticMarkerAnnotation> sts = new ArrayList<>();
        sts.add(StaticMarkerAnnotation.builder().name("pin-s").color("2BB5E2").lnglat(Point.fromLngLat(lon, lat)).build());
        sts.add(StaticMarkerAnnotation.builder().iconUrl("https://api-be-jp-beta-settings.s3-ap-northeast-1.amazonaws.com/icon_abroad_sos.png").lnglat(Point.fromLngLat(shootingModel.getLongtitude(), shootingModel.getLatitude())).build());
        return MapboxStaticMap.builder().accessToken(MapConfig.ACCESS_TOKEN).baseUrl(MapConfig.baseUrl())
                .cameraPoint(Point.fromLngLat(lon, lat))
                .staticMarkerAnnotations(sts)
                .cameraZoom(15.0)
                .logo(false).retina(true)
                .width(400).height(300)
                .build().url().toString();
    }

    /**
     * Returns "" when the profile yields no route locations. Otherwise it reads index 0 as the
     * start and index 1 as the end, so a non-empty list is expected to hold both.
     */
    public String getDriveMapUrl(DriveProfile driveProfile) {
        List<DriveLocationModel> locations = GeoUtils.getRouteLocations(driveProfile);
        if (locations.size() == 0) {
            return "";
        }

        List<StaticMarkerAnnotation> sts = new ArrayList<>();
        // The start pin is green with label s and the end pin is red with label d. Coordinates are
        // stored as strings and parsed here, so a non-numeric value throws NumberFormatException.
        sts.add(StaticMarkerAnnotation.builder().name("pin-s").color("7EC04B").label("s").lnglat(Point.fromLngLat(Double.parseDouble(locations.get(0).getLocation().getLongitude()), Double.parseDouble(locations.get(0).getLocation().getLatitude()))).build());
        sts.add(StaticMarkerAnnotation.builder().name("pin-s").color("ff3b30").label("d").lnglat(Point.fromLngLat(Double.parseDouble(locations.get(1).getLocation().getLongitude()), Double.parseDouble(locations.get(1).getLocation().getLatitude()))).build());
        // No cameraPoint is given; cameraAuto(true) lets the service frame the view around the two
        // markers.
        return MapboxStaticMap.builder().accessToken(MapConfig.ACCESS_TOKEN).baseUrl(MapConfig.baseUrl())
                .staticMarkerAnnotations(sts)
                .cameraZoom(15.0)
                .logo(false).retina(true)
                .width(400).height(300).cameraAuto(true)
                .build().url().toString();
    }


    /**
     * Requests a driving route from start to end asynchronously, and the callback runs when the
     * service answers. Callers get the distance in metres only through the events posted from the
     * callback.
     */
    public void fetchDriveDistance(DriveStepModel start, DriveStepModel end) {
        Point startPoint = Point.fromLngLat(Double.parseDouble(start.getLongitude()), Double.parseDouble(start.getLatitude()));
        Point endPoint = Point.fromLngLat(Double.parseDouble(end.getLongitude()), Double.parseDouble(end.getLatitude()));

        MapboxDirections.builder().origin(startPoint)
                .destination(endPoint)
                .profile("driving")
                .destination(endPoint)
                .accessToken(MapConfig.ACCESS_TOKEN).baseUrl(MapConfig.baseUrl())
                .build()
                .enqueueCall(new retrofit2.Callback<DirectionsResponse>() {
                    @Override
                    public void onResponse(retrofit2.Call<DirectionsResponse> call, Response<DirectionsResponse> response) {
                        // A response without a body posts nothing, so subscribers hear nothing for
                        // this request.
                        if (response.body() == null) {
                            return;
                        }
                        int distance = 0;
                        List<DirectionsRoute> routes = response.body().routes();
                        // Only the first route is used. Its distance() is in metres and may be
                        // null.
                        Double dis = routes.isEmpty() ? null : routes.get(0).distance();
                        // When there is no route or it carries no distance, the straight-line distance between
                        // the two steps is used instead.
                        if (dis == null) {
                            LatLng outLatlng = new LatLng(Double.parseDouble(start.getLatitude()), Double.parseDouble(start.getLongitude()));
                            LatLng homeLatlng = new LatLng(Double.parseDouble(end.getLatitude()), Double.parseDouble(end.getLongitude()));
                            distance = calculateDistance(outLatlng, homeLatlng);
                        } else {
                            // intValue truncates toward zero, so a route of 5321.7 m is reported
                            // as 5321.
                            distance = dis.intValue();
                        }
                        // Subscribers receive the metre count wrapped in SetMilesForDetailEvent.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new SetMilesForDetailEvent(distance));
                    }

                    @Override
                    public void onFailure(retrofit2.Call<DirectionsResponse> call, Throwable throwable) {
                        // On a network or parse failure, the straight-line distance between the
                        // two steps is computed instead.
                        XlogHelper.logException(TAG, throwable);

                        LatLng outLatlng = new LatLng(Double.parseDouble(start.getLatitude()), Double.parseDouble(start.getLongitude()));
                        LatLng homeLatlng = new LatLng(Double.parseDouble(end.getLatitude()), Double.parseDouble(end.getLongitude()));

                        // This value is posted as a bare Integer, so it reaches subscribers of
                        // Integer events rather than those of SetMilesForDetailEvent.
                        org.greenrobot.eventbus.EventBus.getDefault().post(Integer.valueOf(calculateDistance(outLatlng, homeLatlng)));
                    }
                });
    }

    /**
     * Returns 0 when either point is null. Otherwise it uses Location.distanceTo, which gives
     * metres on the WGS84 ellipsoid as a float.
     */
    private int calculateDistance(LatLng outLatlng, LatLng homeLatlng) {
        if (outLatlng == null || homeLatlng == null) {
            return 0;
        }
        // The provider names are only labels for the two Location objects; no location provider is
        // queried.
        Location locaStart = new Location("gStart");
        locaStart.setLongitude(outLatlng.getLongitude());
        locaStart.setLatitude(outLatlng.getLatitude());

        Location locaEnd = new Location("gEnd");
        locaEnd.setLongitude(homeLatlng.getLongitude());
        locaEnd.setLatitude(homeLatlng.getLatitude());
        // The cast truncates, so a distance of 1234.9 m becomes 1234.
        return ((int) locaStart.distanceTo(locaEnd));
    }
}
