// Stand-in for the Mapbox Maps SDK for Android 8.x (a native OpenGL renderer that cannot run on a JVM): same names, only what the app calls.
package com.mapbox.mapboxsdk;

import android.content.Context;

/** Holds the application context and the access token, like the SDK's entry point. */
public final class Mapbox {
    private static Mapbox INSTANCE;
    private final Context context;
    private final String accessToken;

    private Mapbox(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        INSTANCE = new Mapbox(context.getApplicationContext(), accessToken);
        return INSTANCE;
    }

    public static synchronized String getAccessToken() {
        return INSTANCE == null ? null : INSTANCE.accessToken;
    }

    public static synchronized Context getApplicationContext() {
        return INSTANCE == null ? null : INSTANCE.context;
    }
}
