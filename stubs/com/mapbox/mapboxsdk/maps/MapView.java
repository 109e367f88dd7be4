// Stand-in for the Mapbox Maps SDK for Android 8.x (a native OpenGL renderer that cannot run on a JVM): same names, only what the app calls.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The map view. Its MapboxMap is ready later on the main looper. A tap goes to the marker under it
 * or to the map click listeners; a drag pans the camera and ends with OnCameraIdle.
 */
public class MapView extends FrameLayout {
    private final MapboxMap mapboxMap;
    private final List<OnMapReadyCallback> callbacks = new ArrayList<>();
    private boolean ready;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context, MapboxMapOptions options) {
        super(context);
        mapboxMap = new MapboxMap(this, options == null ? new MapboxMapOptions() : options);
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            for (OnMapReadyCallback callback : new ArrayList<>(callbacks)) {
                callback.onMapReady(mapboxMap);
            }
            callbacks.clear();
        });
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (ready) {
            callback.onMapReady(mapboxMap);
        } else {
            callbacks.add(callback);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY)
                        < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    return true;
                }
                dragging = true;
                mapboxMap.scrollBy(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    mapboxMap.notifyCameraIdle();
                } else if (ready) {
                    mapboxMap.onTap(new PointF(event.getX(), event.getY()));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
