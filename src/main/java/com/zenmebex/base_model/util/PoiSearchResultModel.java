/*
 * Holds an immutable search hit: latitude, longitude and display name, all set once in the
 * constructor. The name is stored as given and may be null. No setters exist, so each new pick
 * needs a new instance.
 */
package com.zenmebex.base_model.util;

/**
 * A place picked in the place search: its position and name.
 */
public class PoiSearchResultModel {
    private final double latitude;
    private final double longitude;
    private final String name;

    public PoiSearchResultModel(double latitude, double longitude, String name) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }
}
