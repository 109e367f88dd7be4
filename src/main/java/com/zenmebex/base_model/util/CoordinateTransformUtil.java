/*
 * Converts longitude/latitude pairs between the wgs84, gcj02 and bd09 systems named in the
 * methods. gcj02 and bd09 differ by a small perturbation of radius and angle plus a fixed shift.
 * wgs84 and gcj02 differ by an offset from transformlat and transformlng, which applies only when
 * out_of_china(LocalLatLng) places the point inside its polygon. The wgs84–bd09 conversions chain
 * through gcj02, and the Location helpers rewrite a Location in place. Returned arrays are always
 * {longitude, latitude}, while LocalLatLng takes latitude first.
 */
package com.zenmebex.base_model.util;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

import static java.lang.Math.abs;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

public class CoordinateTransformUtil {

    /**
     * These are shared, non-final constants. x_pi scales coordinates inside the bd09 sine and
     * cosine terms, and a and ee feed the degree conversion in wgs84togcj02 and gcj02towgs84.
     */
    static double x_pi = 52.35987755982988;
    static double pi = Math.PI;
    static double a = 6378137.0;
    static double ee = 0.00669342162296594323;
    /**
     * Built once at class load and read by every call to out_of_china(LocalLatLng).
     */
    private static List<LocalLatLng> points = polygonOfChina();

    /**
     * Chains bd09togcj02 and then gcj02towgs84, so the result carries both approximations and the
     * polygon check.
     */
    public static double[] bd09towgs84(double bd_lon, double bd_lat) {
        double[] gcj02 = bd09togcj02(bd_lon, bd_lat);
        double[] map84 = gcj02towgs84(gcj02[0], gcj02[1]);
        return map84;
    }

    /**
     * Chains wgs84togcj02 and then gcj02tobd09. Outside the polygon, only the bd09 perturbation
     * and shift are applied.
     */
    public static double[] wgs84tobd09(double lng, double lat) {
        double[] gcj02 = wgs84togcj02(lng, lat);
        double[] bd09 = gcj02tobd09(gcj02[0], gcj02[1]);
        return bd09;
    }

    /**
     * Perturbs the radius and angle of (lng, lat) with small sine and cosine terms, then shifts by
     * 0.0065 in longitude and 0.006 in latitude. No region check is made.
     */
    public static double[] gcj02tobd09(double lng, double lat) {
        double z = sqrt(lng * lng + lat * lat) + 0.00002 * sin(lat * x_pi);
        double theta = atan2(lat, lng) + 0.000003 * cos(lng * x_pi);
        double bd_lng = z * cos(theta) + 0.0065;
        double bd_lat = z * sin(theta) + 0.006;
        return new double[]{bd_lng, bd_lat};
    }

    /**
     * Undoes gcj02tobd09 by removing the shift first and then subtracting the perturbations. Those
     * are evaluated at the shifted point, so a round trip is close but not exact.
     */
    public static double[] bd09togcj02(double bd_lon, double bd_lat) {
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = sqrt(x * x + y * y) - 0.00002 * sin(y * x_pi);
        double theta = atan2(y, x) - 0.000003 * cos(x * x_pi);
        double gg_lng = z * cos(theta);
        double gg_lat = z * sin(theta);
        return new double[]{gg_lng, gg_lat};
    }

    public static double[] wgs84togcj02(double lng, double lat) {
        // Points outside the polygon come back unchanged.
        if (out_of_china(new LocalLatLng(lat, lng))) {
            return new double[]{lng, lat};
        } else {
            // The offsets are computed from the distance to longitude 105 and latitude 35. At
            // exactly that point, transformlat gives -100 and transformlng gives 300 before
            // scaling.
            double dlat = transformlat(lng - 105.0, lat - 35.0);
            double dlng = transformlng(lng - 105.0, lat - 35.0);
            double radlat = lat / 180.0 * pi;
            double magic = Math.sin(radlat);
            magic = 1 - ee * magic * magic;
            double sqrtmagic = Math.sqrt(magic);
            // The divisors, built from a, ee and the latitude, turn those raw offsets into
            // degrees. Through cos(radlat), the longitude offset grows as the latitude moves away
            // from the equator.
            dlat = (dlat * 180.0) / ((a * (1 - ee)) / (magic * sqrtmagic) * pi);
            dlng = (dlng * 180.0) / (a / sqrtmagic * Math.cos(radlat) * pi);
            double mglat = lat + dlat;
            double mglng = lng + dlng;
            return new double[]{mglng, mglat};
        }
    }

    /**
     * Converts a gcj02 Location to wgs84 in place and returns the same object. A null Location is
     * returned untouched, as is one whose latitude or longitude is exactly 0.
     */
    public static Location setLocation(Location location) {
        if (location == null || location.getLatitude() == 0 || location.getLongitude() == 0) {
            return location;
        }
        double[] doubles = gcj02towgs84(location.getLongitude(), location.getLatitude());
        location.setLatitude(doubles[1]);
        location.setLongitude(doubles[0]);
        return location;
    }

    /**
     * Converts a wgs84 Location to gcj02 in place and returns the same object, with the same null
     * and zero guard as setLocation.
     */
    public static Location setLocationToGcj02(Location location) {
        if (location == null || location.getLatitude() == 0 || location.getLongitude() == 0) {
            return location;
        }
        double[] doubles = wgs84togcj02(location.getLongitude(), location.getLatitude());
        location.setLatitude(doubles[1]);
        location.setLongitude(doubles[0]);
        return location;
    }

    /**
     * Approximate inverse of wgs84togcj02: it computes the forward offset at the given gcj02 point
     * and subtracts it.
     */
    public static double[] gcj02towgs84(double lng, double lat) {
        if (out_of_china(new LocalLatLng(lat, lng))) {
            return new double[]{lng, lat};
        } else {
            double dlat = transformlat(lng - 105.0, lat - 35.0);
            double dlng = transformlng(lng - 105.0, lat - 35.0);
            double radlat = lat / 180.0 * pi;
            double magic = Math.sin(radlat);
            magic = 1 - ee * magic * magic;
            double sqrtmagic = Math.sqrt(magic);
            dlat = (dlat * 180.0) / ((a * (1 - ee)) / (magic * sqrtmagic) * pi);
            dlng = (dlng * 180.0) / (a / sqrtmagic * Math.cos(radlat) * pi);
            double mglat = lat + dlat;
            double mglng = lng + dlng;
            // Since mglng is lng + dlng, lng * 2 - mglng equals lng - dlng, and the same holds for
            // latitude. The offset is measured at the gcj02 point instead of the unknown wgs84
            // one, so the result is close, not exact.
            return new double[]{lng * 2 - mglng, lat * 2 - mglat};
        }
    }

    /**
     * lng and lat here are offsets from 105 and 35, not raw coordinates. The result is an unscaled
     * offset that the callers convert into degrees.
     */
    public static double transformlat(double lng, double lat) {
        double ret = -100.0 + 2.0 * lng + 3.0 * lat + 0.2 * lat * lat + 0.1 * lng * lat + 0.2 * sqrt(abs(lng));
        ret += (20.0 * sin(6.0 * lng * pi) + 20.0 * sin(2.0 * lng * pi)) * 2.0 / 3.0;
        ret += (20.0 * sin(lat * pi) + 40.0 * sin(lat / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * sin(lat / 12.0 * pi) + 320 * sin(lat * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Has the same structure as transformlat with its own coefficients. Its constant term of 300
     * dominates near the reference point.
     */
    public static double transformlng(double lng, double lat) {
        double ret = 300.0 + lng + 2.0 * lat + 0.1 * lng * lng + 0.1 * lng * lat + 0.1 * sqrt(abs(lng));
        ret += (20.0 * sin(6.0 * lng * pi) + 20.0 * sin(2.0 * lng * pi)) * 2.0 / 3.0;
        ret += (20.0 * sin(lng * pi) + 40.0 * sin(lng / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * sin(lng / 12.0 * pi) + 300.0 * sin(lng / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    // ray-casting point-in-polygon test against the China border polygon
    @SuppressWarnings("SimplifiableIfStatement")
    public static boolean out_of_china(LocalLatLng lng) {
        // With fewer than three vertices there is no area, so every point counts as inside and the
        // result is false.
        int pNum = points.size();
        if (pNum < 3) {
            return false;
        }
        boolean oddNodes = false;
        int i = 0;
        // j trails i by one and starts at the last vertex, so the edge from the last vertex back
        // to the first is tested too. The list repeats its first vertex at the end, so that
        // closing edge has zero length and never counts.
        for (int j = pNum - 1; i < pNum; j = i++) {
            LocalLatLng pI = points.get(i);
            LocalLatLng pJ = points.get(j);
            // An edge counts when it straddles the point's latitude and crosses that latitude west
            // of the point. The straddle test runs first, so the division never sees two equal
            // latitudes.
            if ((pI.getLatitude() < lng.getLatitude() && pJ.getLatitude() >= lng.getLatitude() || pJ.getLatitude() < lng.getLatitude() && pI.getLatitude() >= lng.getLatitude()) && pI.getLongitude() + (lng.getLatitude() - pI.getLatitude()) / (pJ.getLatitude() - pI.getLatitude()) * (pJ.getLongitude() - pI.getLongitude()) < lng.getLongitude()) {
                oddNodes = !oddNodes;
            }
        }
        // An odd number of crossings means the point is inside, so the method returns the
        // negation.
        return !oddNodes;
    }

    /**
     * Vertices are in (latitude, longitude) order, and the last entry repeats the first to close
     * the ring.
     */
    private static List<LocalLatLng> polygonOfChina() {
        List<LocalLatLng> points = new ArrayList<>();
        points.add(new LocalLatLng(49.150669, 87.415081));
        points.add(new LocalLatLng(48.366450179, 85.75270853));
        points.add(new LocalLatLng(47.0253058185, 85.3847443554));
        points.add(new LocalLatLng(45.240655, 82.5214));
        points.add(new LocalLatLng(44.8957121295, 79.9392351487));
        points.add(new LocalLatLng(43.1166843846, 80.6751253982));
        points.add(new LocalLatLng(41.870169, 79.688216));
        points.add(new LocalLatLng(39.289619, 73.617108));
        points.add(new LocalLatLng(34.230343, 78.915530));
        points.add(new LocalLatLng(31.023886, 79.062708));
        points.add(new LocalLatLng(27.998980, 88.702892));
        points.add(new LocalLatLng(27.179359, 88.997248));
        points.add(new LocalLatLng(28.096917, 89.733140));
        points.add(new LocalLatLng(26.915780, 92.161583));
        points.add(new LocalLatLng(28.194764, 96.098605));
        points.add(new LocalLatLng(27.409476, 98.674227));
        points.add(new LocalLatLng(23.908550, 97.570389));
        points.add(new LocalLatLng(24.077583, 98.784610));
        points.add(new LocalLatLng(22.137564, 99.189351));
        points.add(new LocalLatLng(21.139895, 101.764972));
        points.add(new LocalLatLng(22.274622, 101.728178));
        points.add(new LocalLatLng(23.264194, 105.370843));
        points.add(new LocalLatLng(22.719120, 106.695448));
        points.add(new LocalLatLng(21.9945711661, 106.7256731791));
        points.add(new LocalLatLng(21.484705, 108.020053));
        points.add(new LocalLatLng(20.447844, 109.381453));
        points.add(new LocalLatLng(18.668985, 108.240821));
        points.add(new LocalLatLng(17.401734, 109.933372));
        points.add(new LocalLatLng(19.508567, 111.405156));
        points.add(new LocalLatLng(21.2716775175, 111.2514995205));
        points.add(new LocalLatLng(21.9936323233, 113.4625292629));
        points.add(new LocalLatLng(22.1818312942, 113.4258358111));
        points.add(new LocalLatLng(22.2249729295, 113.5913115));
        points.add(new LocalLatLng(22.4501912753, 113.894684449));
        points.add(new LocalLatLng(22.5959159322, 114.3623797842));
        points.add(new LocalLatLng(22.433461, 114.519474));
        points.add(new LocalLatLng(22.9680954377, 116.8326939975));
        points.add(new LocalLatLng(25.378822, 119.966798));
        points.add(new LocalLatLng(28.3261276204, 121.7724402562));
        points.add(new LocalLatLng(31.988361, 123.880823));
        points.add(new LocalLatLng(39.875970, 124.469537));
        points.add(new LocalLatLng(41.735089, 126.953172));
        points.add(new LocalLatLng(41.514216, 128.314572));
        points.add(new LocalLatLng(42.984208179, 131.0676468344));
        points.add(new LocalLatLng(45.269081, 131.846853));
        points.add(new LocalLatLng(45.060837, 133.061074));
        points.add(new LocalLatLng(48.448026, 135.011188));
        points.add(new LocalLatLng(48.005480, 131.662880));
        points.add(new LocalLatLng(50.227074, 127.689064));
        points.add(new LocalLatLng(53.351607, 125.371004));
        points.add(new LocalLatLng(53.417604, 119.925404));
        points.add(new LocalLatLng(47.559081, 115.142107));
        points.add(new LocalLatLng(47.133937, 119.115923));
        points.add(new LocalLatLng(44.825646, 111.278675));
        points.add(new LocalLatLng(42.529356, 109.254972));
        points.add(new LocalLatLng(43.259816, 97.296729));
        points.add(new LocalLatLng(45.424762, 90.968059));
        points.add(new LocalLatLng(47.807557, 90.673702));
        points.add(new LocalLatLng(49.150669, 87.415081));

        return points;
    }

    /**
     * This rectangle-based overload is separate from the polygon version and takes longitude
     * first. Three boxes return true before the outer range check. For example, lng 114.0, lat
     * 22.3 hits the first box and lng 121.0, lat 24.0 hits the third, while lng 100.0, lat 30.0
     * misses all three and lies in range, giving false.
     */
    public static boolean out_of_china(double lng, double lat) {
        if (lat < 22.446195 && lng > 113.678580 && lng < 114.427582) {
            return true;
        }

        if (lat < 22.217493 && lat > 22.177243 && lng > 113.528421 && lng < 113.563058) {
            return true;
        }

        if (lat < 25.401950 && lng < 125.502319 && lat > 21.675348 && lng > 119.827835) {
            return true;
        }

        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }
}
