package com.zenmebex.map;

import android.content.Context;
import android.location.Location;

import com.mapbox.api.d.a.a.c;
import com.mapbox.api.d.a.b;
import com.mapbox.api.directions.v5.j;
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

import retrofit2.l;

/**
 * Eagerly created singleton; the instance methods getDriveMapUrl and fetchDriveDistance are
 * reached through getInstance.
 */
public class StaticMapUtils {
    private static final String TAG = "StaticMapUtils";
    private static StaticMapUtils INSTANCE = new StaticMapUtils();

    private StaticMapUtils() {

    }

    public static StaticMapUtils getInstance() {
        return INSTANCE;
    }


    /**
     * Builds a 400 by 300 map image URL centred on the given point at zoom 15, with one small pin
     * there in colour 2BB5E2. Point.fromLngLat takes longitude first, so lon and lat are swapped
     * relative to this method's parameter order.
     */
    public static String getPinMapUrl(Context context, double lat, double lon) {
        List<c> sts = new ArrayList<>();
        sts.add(c.g().a("pin-s").c("2BB5E2").a(Point.fromLngLat(lon, lat)).b());
        return b.u().a(MapConfig.ACCESS_TOKEN)
                .a(Point.fromLngLat(lon, lat))
                .a(sts)
                .a(15.0)
                .a(false).c(true)
                .a(400).b(300)
                .b().t().toString();

    }

    public static String getSosMapUrl(Context context, double lat, double lon) {
        List<c> sts = new ArrayList<>();
        sts.add(c.g().d("https://api-be-jp-beta-settings.s3-ap-northeast-1.amazonaws.com/icon_abroad_sos.png").a(Point.fromLngLat(lon, lat)).b());
        return b.u().a(MapConfig.ACCESS_TOKEN)
                .a(Point.fromLngLat(lon, lat))
                .a(sts)
                .a(15.0)
                .a(false).c(true)
                .a(400).b(300)
                .b().t().toString();
    }

    /**
     * Two markers: a pin at the centre point and an icon at the shooting position. The camera
     * stays centred on lat/lon, so the shooting marker may fall outside the 400 by 300 image if it
     * is far away.
     */
    public static String getShootingMapUrl(Context context, double lat, double lon, ShootingModel shootingModel) {
        List<c> sts = new ArrayList<>();
        sts.add(c.g().a("pin-s").c("2BB5E2").a(Point.fromLngLat(lon, lat)).b());
        sts.add(c.g().d("https://api-be-jp-beta-settings.s3-ap-northeast-1.amazonaws.com/icon_abroad_sos.png").a(Point.fromLngLat(shootingModel.getLongtitude(), shootingModel.getLatitude())).b());
        return b.u().a(MapConfig.ACCESS_TOKEN)
                .a(Point.fromLngLat(lon, lat))
                .a(sts)
                .a(15.0)
                .a(false).c(true)
                .a(400).b(300)
                .b().t().toString();
    }

    /**
     * Returns "" when the profile has no route locations. Otherwise index 0 is drawn as the start
     * pin (7EC04B) and index 1 as the end pin (ff3b30). No centre point is set here, unlike the
     * other URL builders.
     */
    public String getDriveMapUrl(DriveProfile driveProfile) {
        List<DriveLocationModel> locations = GeoUtils.getRouteLocations(driveProfile);
        if (locations.size() == 0) {
            return "";
        }

        List<c> sts = new ArrayList<>();
        sts.add(c.g().a("pin-s").c("7EC04B").b("s").a(Point.fromLngLat(Double.parseDouble(locations.get(0).getLocation().getLongitude()), Double.parseDouble(locations.get(0).getLocation().getLatitude()))).b());
        sts.add(c.g().a("pin-s").c("ff3b30").b("d").a(Point.fromLngLat(Double.parseDouble(locations.get(1).getLocation().getLongitude()), Double.parseDouble(locations.get(1).getLocation().getLatitude()))).b());
        return b.u().a(MapConfig.ACCESS_TOKEN)
                .a(sts)
                .a(15.0)
                .a(false).c(true)
                .a(400).b(300).d(true)
                .b().t().toString();
    }


    /**
     * Coordinates are strings; parseDouble throws on null or non-numeric values before any request
     * is sent. The result arrives asynchronously on the event bus, not as a return value.
     */
    public void fetchDriveDistance(DriveStepModel start, DriveStepModel end) {
        Point startPoint = Point.fromLngLat(Double.parseDouble(start.getLongitude()), Double.parseDouble(start.getLatitude()));
        Point endPoint = Point.fromLngLat(Double.parseDouble(end.getLongitude()), Double.parseDouble(end.getLatitude()));

        j.L().a(startPoint)
                .b(endPoint)
                .b("driving")
                .b(endPoint)
                .d(MapConfig.ACCESS_TOKEN)
                .f()
                .a(new retrofit2.d<DirectionsResponse>() {
                    @Override
                    public void a(retrofit2.b<DirectionsResponse> call, l<DirectionsResponse> response) {
                        // A response without a body posts no event at all.
                        if (response.f() == null) {
                            return;
                        }
                        int distance = 0;
                        DirectionsRoute currentRoute = response.f().d().get(0);
                        Double dis = currentRoute.b();
                        // When the route carries no distance, the straight-line distance between
                        // the two steps is used instead.
                        if (dis == null) {
                            LatLng outLatlng = new LatLng(Double.parseDouble(start.getLatitude()), Double.parseDouble(start.getLongitude()));
                            LatLng homeLatlng = new LatLng(Double.parseDouble(end.getLatitude()), Double.parseDouble(end.getLongitude()));
                            distance = calculateDistance(outLatlng, homeLatlng);
                        } else {
                            // Truncated to whole units: 1523.8 becomes 1523.
                            distance = dis.intValue();
                        }
                        org.greenrobot.eventbus.c.a().d(new SetMilesForDetailEvent(distance));
                    }

                    @Override
                    public void a(retrofit2.b<DirectionsResponse> call, Throwable throwable) {
                        XlogHelper.logException(TAG, throwable);

                        // On failure the straight-line distance is posted as a bare Integer rather
                        // than a SetMilesForDetailEvent, so subscribers must handle both types.
                        LatLng outLatlng = new LatLng(Double.parseDouble(start.getLatitude()), Double.parseDouble(start.getLongitude()));
                        LatLng homeLatlng = new LatLng(Double.parseDouble(end.getLatitude()), Double.parseDouble(end.getLongitude()));

                        org.greenrobot.eventbus.c.a().d(Integer.valueOf(calculateDistance(outLatlng, homeLatlng)));
                    }
                });
    }

    /**
     * Great-circle distance in metres, truncated to int: 1234.9 m becomes 1234. Returns 0 if
     * either point is null. The provider names are only labels.
     */
    private int calculateDistance(LatLng outLatlng, LatLng homeLatlng) {
        if (outLatlng == null || homeLatlng == null) {
            return 0;
        }
        Location locaStart = new Location("gStart");
        locaStart.setLongitude(outLatlng.b());
        locaStart.setLatitude(outLatlng.a());

        Location locaEnd = new Location("gEnd");
        locaEnd.setLongitude(homeLatlng.b());
        locaEnd.setLatitude(homeLatlng.a());
        return ((int) locaStart.distanceTo(locaEnd));
    }
}
