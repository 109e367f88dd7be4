// Stand-in for the Mapbox Places plugin for Android (built on the Mapbox Maps SDK 8.x, a renderer that cannot run on a JVM): same names, only what the app calls.
package com.mapbox.mapboxsdk.plugins.places.common;

/** Intent extra keys shared by the autocomplete builder and screen. */
public final class PlaceConstants {
    public static final String ACCESS_TOKEN = "com.mapbox.mapboxsdk.plugins.places.accessToken";
    public static final String PLACE_OPTIONS = "com.mapbox.mapboxsdk.plugins.places.placeOptions";
    public static final String RETURNING_CARMEN_FEATURE = "com.mapbox.mapboxsdk.plugins.places.carmenfeat";

    private PlaceConstants() {
    }
}
