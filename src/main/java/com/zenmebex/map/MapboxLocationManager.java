package com.zenmebex.map;

import android.content.Context;
import android.location.Location;
import android.support.annotation.af;
import android.support.v4.app.b;

import com.mapbox.android.a.c.h;
import com.mapbox.android.a.c.i;
import com.zenmebex.base_core.LogUtil;
import com.zenmebex.base_model.LocationChangedManager;

/**
 * Forwards continuous location updates to the listener, keeping only plausible fixes.
 */
public class MapboxLocationManager extends LocationChangedManager implements com.mapbox.android.a.c.d<i> {

    private static final String TAG = "LocationChangedManagerImpl";

    private Context context;

    private com.mapbox.android.a.c.c locationEngine;


    public MapboxLocationManager(Context context) {
        this.context = context;
    }


    @Override
    public void start() {

        // Nothing to do unless at least one location permission is granted
        int locationPermission = b.b(context, "android.permission.ACCESS_FINE_LOCATION");
        int coarseLocationPermission = b.b(context, "android.permission.ACCESS_COARSE_LOCATION");

        // With neither permission, locationEngine stays null and stop() does nothing.
        if ((locationPermission != android.content.pm.PackageManager.PERMISSION_GRANTED) && coarseLocationPermission != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return;
        }

        locationEngine = com.mapbox.android.a.c.f.a(context);
        h request = new h.a_2(1000L)
                .a(0)
                .a(5000L)
                .a();
        // Updates are tied to the main looper.
        locationEngine.a(request, this, context.getMainLooper());
    }

    @Override
    public void stop() {
        if (locationEngine != null) {
            locationEngine.b(this);
        }
    }

    @Override
    public void a(i result) {
        Location location = result.a();
        // A fix with latitude or longitude exactly 0 is dropped, even a real one on the equator or
        // prime meridian. Accuracy must be under 50 meters.
        if (listener != null && location != null && location.getLatitude() != 0 && location.getLongitude() != 0
                && location.getAccuracy() < 50) {
            listener.onLocationChanged(location);
        }
    }

    @Override
    public void a(@af Exception exception) {
        // Failures are only logged, and updates are not restarted.
        LogUtil.XlogHelper.logDebug(TAG, "onFailure");
    }
}
