// Stand-in for the Mapbox Maps SDK for Android 8.x (a native OpenGL renderer that cannot run on a JVM): same names, only what the app calls.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.util.AttributeSet;

import com.mapbox.mapboxsdk.camera.CameraPosition;

/** Initial settings of a map (camera, gestures). */
public class MapboxMapOptions {
    private CameraPosition cameraPosition;
    private boolean rotateGesturesEnabled = true;

    public static MapboxMapOptions createFromAttributes(Context context, AttributeSet attrs) {
        return new MapboxMapOptions();
    }

    public MapboxMapOptions camera(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
        return this;
    }

    public CameraPosition getCamera() {
        return cameraPosition;
    }

    public MapboxMapOptions rotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
        return this;
    }

    public boolean getRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }
}
