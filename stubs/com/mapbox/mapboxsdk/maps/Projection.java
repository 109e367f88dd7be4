// Stand-in for the Mapbox Maps SDK for Android 8.x (a native OpenGL renderer that cannot run on a JVM): same names, only what the app calls.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.view.View;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * Converts between positions and screen pixels of the map view (Web Mercator, 512 dp tiles, the
 * camera target at the view centre, no tilt or bearing).
 */
public class Projection {
    private final MapboxMap mapboxMap;
    private final View view;

    Projection(MapboxMap mapboxMap, View view) {
        this.mapboxMap = mapboxMap;
        this.view = view;
    }

    public PointF toScreenLocation(LatLng location) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        double world = worldSize(camera.zoom);
        return new PointF((float) ((x(location.getLongitude()) - x(camera.target.getLongitude())) * world + getWidth() / 2f),
                (float) ((y(location.getLatitude()) - y(camera.target.getLatitude())) * world + getHeight() / 2f));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        double world = worldSize(camera.zoom);
        double px = x(camera.target.getLongitude()) + (point.x - getWidth() / 2f) / world;
        double py = y(camera.target.getLatitude()) + (point.y - getHeight() / 2f) / world;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py)))), px * 360 - 180);
    }

    /** Size of the whole world in pixels at this zoom. */
    double worldSize(double zoom) {
        return 512 * Math.pow(2, zoom) * view.getResources().getDisplayMetrics().density;
    }

    int getWidth() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    int getHeight() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    /** Longitude as a fraction of the world width. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a fraction of the world height, from the north edge. */
    static double y(double latitude) {
        double lat = Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }
}
