package com.zenmebex.base_model.util;

/**
 * A map-independent coordinate (degrees) with an optional radius in metres, e.g. a place's
 * geofence.
 */
public class LocalLatLng {
    private final double latitude;
    private final double longitude;
    private float radius;

    public LocalLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
