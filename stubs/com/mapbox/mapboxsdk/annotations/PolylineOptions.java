// Stand-in for the Mapbox Maps SDK for Android 8.x (a native OpenGL renderer that cannot run on a JVM): same names, only what the app calls.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

/** Describes a line for MapboxMap.addPolyline. */
public final class PolylineOptions {
    private final Polyline polyline = new Polyline();

    public PolylineOptions add(LatLng... points) {
        for (LatLng point : points) {
            polyline.addPoint(point);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        polyline.setColor(color);
        return this;
    }

    public PolylineOptions width(float width) {
        polyline.setWidth(width);
        return this;
    }

    public Polyline getPolyline() {
        return polyline;
    }
}
