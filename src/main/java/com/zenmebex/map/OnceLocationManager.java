/*
 * One-shot location request: after the permission check, start registers with the best Mapbox
 * location engine and the first callback, success or failure, unregisters again. A successful fix
 * with non-zero coordinates is copied into a new Location, stored in LocationHolder, which posts a
 * LocationChangedEvent, and then passed to the inherited locationListener. Unlike the continuous
 * manager, no accuracy limit is applied.
 */
package com.zenmebex.map;

import android.content.Context;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.BaseOnceLocationManager;

public class OnceLocationManager extends BaseOnceLocationManager implements com.mapbox.android.core.location.LocationEngineCallback<LocationEngineResult> {

    private static final String TAG = "OnceLocationManager";

    private com.mapbox.android.core.location.LocationEngine locationEngine;


    public OnceLocationManager(Context context) {
        super(context);
    }

    @Override
    public void start() {

        // Nothing to do unless at least one location permission is granted
        int locationPermission = ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION");
        int coarseLocationPermission = ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION");

        // Either permission is enough; with neither, start returns without requesting and no
        // callback ever arrives.
        if ((locationPermission != android.content.pm.PackageManager.PERMISSION_GRANTED) && coarseLocationPermission != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return;
        }

        locationEngine = com.mapbox.android.core.location.LocationEngineProvider.getBestLocationEngine(context);
        // Same request settings as the continuous manager; only the first delivered result is
        // used.
        LocationEngineRequest request = new LocationEngineRequest.Builder(1000L)
                .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
                .setMaxWaitTime(5000L)
                .build();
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
        // Logs the raw fix at error level, including a null result.
        XlogHelper.logError(TAG, "MapBox Location = " + (location == null ? null : location.toString()));
        if (location != null) {
            updateLocation(location);
        }
        // Stops after the first result whether or not it was usable, so a null or zero fix ends
        // the request without an update.
        stop();
    }

    private void updateLocation(Location l) {
        // A fix with zero latitude or longitude is ignored.
        if (l != null && l.getLongitude() != 0 && l.getLatitude() != 0) {
            // The copy carries only altitude, coordinates, accuracy, speed and time, and names its
            // provider "gps" whatever the engine used.
            Location lastLocation = new Location("gps");
            lastLocation.setAltitude(l.getAltitude());
            lastLocation.setLongitude(l.getLongitude());
            lastLocation.setLatitude(l.getLatitude());
            lastLocation.setAccuracy(l.getAccuracy());
            lastLocation.setSpeed(l.getSpeed());
            lastLocation.setTime(l.getTime());
            // The shared holder is updated before the listener is called, so both see the same
            // copy.
            LocationHolder.getInstance().setLastLocation(lastLocation);
            if (locationListener != null) {
                locationListener.setLocationListener(lastLocation);
            }
        }
    }

    @Override
    public void onFailure(@NonNull Exception exception) {
        XlogHelper.logException(TAG, exception);
        // A failure also ends the request, so no retry happens until start is called again.
        stop();
    }
}
