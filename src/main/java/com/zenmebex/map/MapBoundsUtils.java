/*
 * Builds LatLngBounds that cover given points and are padded out to at least a square of a given
 * size in meters around their centre. Meters become degrees with a spherical Earth model, where a
 * degree of longitude shrinks with the cosine of latitude.
 */
package com.zenmebex.map;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import java.util.List;

public class MapBoundsUtils {
    /**
     * Earth radius in meters used for both conversions.
     */
    public static final double EARTH_RADIUS = 6366198;

    protected static double metersToLongitudeDegrees(double distance, double latitude) {
        double radians = Math.toRadians(latitude);

        // E.g. 1000 m at latitude 60: cos is 0.5, giving toDegrees(1000 / 3183099) ≈ 0.018°; near
        // the poles cos nears zero and the result grows without bound.
        return Math.toDegrees(distance / (EARTH_RADIUS * Math.cos(radians)));
    }


    protected static double metersToLatitudeDegrees(double distance) {
        // E.g. 1000 m gives about 0.009° at any latitude.
        return Math.toDegrees(distance / (EARTH_RADIUS));
    }

    /**
     * Returns null only when both corners are null; a single corner is included twice to build a
     * zero-size box.
     */
    public static LatLngBounds getBoundsWithPadding(LatLng sw, LatLng ne, int padding) {
        if (sw == null && ne == null) {
            return null;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (sw == null || ne == null) {
            if (sw != null) {
                builder.include(sw);
                builder.include(sw);
            } else {
                builder.include(ne);
                builder.include(ne);
            }
        } else {
            builder.include(sw);
            builder.include(ne);
        }

        // The centre is taken before padding, so the padding square is centred on the input
        // points.
        LatLng centerPoint = builder.build().getCenter();

        LatLng ne2 = offsetLatLng(centerPoint, padding, padding);
        LatLng sw2 = offsetLatLng(centerPoint, -padding, -padding);

        // Including the padded corners only grows the box; e.g. padding 500 ensures at least 1000
        // m per side, but larger input bounds are kept.
        builder.include(sw2);
        builder.include(ne2);
        return builder.build();
    }

    /**
     * Null or empty input gives null; a single point becomes a zero-size box that the padding then
     * widens.
     */
    public static LatLngBounds getBoundsForPoints(List<LatLng> watchPoints, int padding) {
        if (watchPoints == null || watchPoints.size() == 0) {
            return null;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (watchPoints.size() == 1) {
            LatLng centerPoint = watchPoints.get(0);
            builder.include(centerPoint);
            builder.include(centerPoint);
        } else {
            for (LatLng point : watchPoints) {
                builder.include(point);
            }
        }

        LatLng centerPoint = builder.build().getCenter();

        LatLng ne2 = offsetLatLng(centerPoint, padding, padding);
        LatLng sw2 = offsetLatLng(centerPoint, -padding, -padding);

        builder.include(sw2);
        builder.include(ne2);
        return builder.build();
    }


    // Shifts a point by the given distances in meters to the north and to the east.
    private static LatLng offsetLatLng(LatLng start, double north, double east) {
        double deltaLongitude = MapBoundsUtils.metersToLongitudeDegrees(east, start.getLatitude());
        double deltaLatitude = MapBoundsUtils.metersToLatitudeDegrees(north);

        return new LatLng(start.getLatitude() + deltaLatitude, start.getLongitude() + deltaLongitude);
    }
}
