/*
 * Continuous location source that asks the best available Mapbox location engine for high-accuracy
 * fixes and forwards plausible ones to the listener inherited from LocationChangedManager. start
 * registers for updates only when fine or coarse location permission is granted; stop unregisters
 * if an engine was created. Filtering happens in onSuccess, and failures are only logged.
 */
package com.zenmebex.map;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.LocationChangedManager;

public class MapboxLocationManager extends LocationChangedManager implements com.mapbox.android.core.location.LocationEngineCallback<LocationEngineResult> {

    private static final String TAG = "LocationChangedManagerImpl";

    private Context context;

    /**
     * Null until start succeeds past the permission check; stop relies on that.
     */
    private com.mapbox.android.core.location.LocationEngine locationEngine;


    public MapboxLocationManager(Context context) {
        this.context = context;
    }


    @Override
    public void start() {

        // Nothing to do unless at least one location permission is granted
        int locationPermission = ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION");
        int coarseLocationPermission = ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION");

        // Either permission is enough; with neither, no engine is created and no updates arrive.
        if ((locationPermission != android.content.pm.PackageManager.PERMISSION_GRANTED) && coarseLocationPermission != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return;
        }

        locationEngine = com.mapbox.android.core.location.LocationEngineProvider.getBestLocationEngine(context);
        // Asks for a fix every 1000 ms, letting the engine batch delivery for up to 5000 ms.
        LocationEngineRequest request = new LocationEngineRequest.Builder(1000L)
                .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
                .setMaxWaitTime(5000L)
                .build();
        // Results are delivered on the main thread through this object's callbacks.
        locationEngine.requestLocationUpdates(request, this, context.getMainLooper());
    }

    @Override
    public void stop() {
        if (locationEngine != null) {
            locationEngine.removeLocationUpdates(this);
        }
    }

    @Override
    public void onSuccess(LocationEngineResult result) {
        Location location = result.getLastLocation();
        // Drops fixes with a zero latitude or longitude and any with accuracy of 50 m or worse;
        // e.g. accuracy 49.9 passes and 50 is dropped.
        if (listener != null && location != null && location.getLatitude() != 0 && location.getLongitude() != 0
                && location.getAccuracy() < 50) {
            listener.onLocationChanged(location);
        }
    }

    @Override
    public void onFailure(@NonNull Exception exception) {
        XlogHelper.logDebug(TAG, "onFailure");
    }
}
