// Stand-in for the Mapbox Maps SDK for Android 8.x (a native OpenGL renderer that cannot run on a JVM): same names, only what the app calls.
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Geometry;

/** A source holding one GeoJSON geometry. */
public class GeoJsonSource extends Source {
    private Geometry geometry;

    public GeoJsonSource(String id) {
        super(id);
    }

    public GeoJsonSource(String id, Geometry geometry) {
        super(id);
        this.geometry = geometry;
    }

    public void setGeoJson(Geometry geometry) {
        this.geometry = geometry;
    }
}
