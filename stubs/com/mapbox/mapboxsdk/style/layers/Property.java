// Stand-in for the Mapbox Maps SDK for Android 8.x (a native OpenGL renderer that cannot run on a JVM): same names, only what the app calls.
package com.mapbox.mapboxsdk.style.layers;

/** Constant property values. */
public final class Property {
    public static final String ICON_ANCHOR_BOTTOM = "bottom";

    private Property() {
    }
}
