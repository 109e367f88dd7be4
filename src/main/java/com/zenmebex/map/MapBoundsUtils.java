package com.zenmebex.map;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import java.util.List;

public class MapBoundsUtils {
    /**
     * In meters, to match the distances passed to the conversions below.
     */
    public static final double EARTH_RADIUS = 6366198;

    protected static double metersToLongitudeDegrees(double distance, double latitude) {
        double radians = Math.toRadians(latitude);

        // Divides by cos(latitude), so the same distance spans more longitude toward the poles.
        // 1000 m is about 0.009 degrees at the equator and 0.018 at 60 degrees.
        return Math.toDegrees(distance / (EARTH_RADIUS * Math.cos(radians)));
    }


    protected static double metersToLatitudeDegrees(double distance) {
        // 1000 m is about 0.009 degrees of latitude at any latitude.
        return Math.toDegrees(distance / (EARTH_RADIUS));
    }

    /**
     * padding is in meters. Returns null only when both corners are null; a single corner is
     * passed twice.
     */
    public static LatLngBounds getBoundsWithPadding(LatLng sw, LatLng ne, int padding) {
        if (sw == null && ne == null) {
            return null;
        }

        LatLngBounds.a_2 builder = new LatLngBounds.a_2();
        if (sw == null || ne == null) {
            if (sw != null) {
                builder.a(sw);
                builder.a(sw);
            } else {
                builder.a(ne);
                builder.a(ne);
            }
        } else {
            builder.a(sw);
            builder.a(ne);
        }

        LatLng centerPoint = builder.a().b();

        // ne2 and sw2 lie padding meters north-east and south-west of centerPoint. They go into
        // the same builder that already holds the input points.
        LatLng ne2 = offsetLatLng(centerPoint, padding, padding);
        LatLng sw2 = offsetLatLng(centerPoint, -padding, -padding);

        builder.a(sw2);
        builder.a(ne2);
        return builder.a();
    }

    public static LatLngBounds getBoundsForPoints(List<LatLng> watchPoints, int padding) {
        if (watchPoints == null || watchPoints.size() == 0) {
            return null;
        }
        LatLngBounds.a_2 builder = new LatLngBounds.a_2();
        // Null or empty input returns null above; a single point is passed twice here.
        if (watchPoints.size() == 1) {
            LatLng centerPoint = watchPoints.get(0);
            builder.a(centerPoint);
            builder.a(centerPoint);
        } else {
            for (LatLng point : watchPoints) {
                builder.a(point);
            }
        }

        LatLng centerPoint = builder.a().b();

        LatLng ne2 = offsetLatLng(centerPoint, padding, padding);
        LatLng sw2 = offsetLatLng(centerPoint, -padding, -padding);

        builder.a(sw2);
        builder.a(ne2);
        return builder.a();
    }


    // Shifts a point by the given distances in meters to the north and to the east.
    private static LatLng offsetLatLng(LatLng start, double north, double east) {
        double deltaLongitude = MapBoundsUtils.metersToLongitudeDegrees(east, start.a());
        double deltaLatitude = MapBoundsUtils.metersToLatitudeDegrees(north);

        return new LatLng(start.a() + deltaLatitude, start.b() + deltaLongitude);
    }
}
