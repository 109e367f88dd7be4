// Stand-in for the Mapbox Maps SDK for Android 8.x (a native OpenGL renderer that cannot run on a JVM): same names, only what the app calls.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

/** Describes a polygon for MapboxMap.addPolygon. */
public final class PolygonOptions {
    private final Polygon polygon = new Polygon();

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            polygon.addPoint(point);
        }
        return this;
    }

    public PolygonOptions fillColor(int color) {
        polygon.setFillColor(color);
        return this;
    }

    public PolygonOptions alpha(float alpha) {
        polygon.setAlpha(alpha);
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        polygon.setStrokeColor(color);
        return this;
    }

    public Polygon getPolygon() {
        return polygon;
    }
}
