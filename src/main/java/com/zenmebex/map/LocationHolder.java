/*
 * Process-wide singleton holding the Mapbox access token and the last known device location.
 * initMapbox must run before any code reading accessToken, which starts empty. Storing a location
 * posts a LocationChangedEvent on the default EventBus.
 */
package com.zenmebex.map;

import android.content.Context;
import android.location.Location;

import com.mapbox.mapboxsdk.Mapbox;
import com.zenmebex.base_model.event.LocationChangedEvent;

public class LocationHolder {
    private static LocationHolder INSTANCE = new LocationHolder();
    /**
     * Static and mutable; GeoUtils reads it when building geocoding and place-search requests.
     */
    public static String accessToken = "";

    private Location lastLocation;

    public static LocationHolder getInstance() {
        return INSTANCE;
    }


    private LocationHolder() {
    }

    public void initMapbox(Context context, String cn, String sApiKey) {
        // The token is set before Mapbox is created so both share the same value; cn and sApiKey
        // are not read.
        accessToken = MapConfig.ACCESS_TOKEN;

        Mapbox.getInstance(context.getApplicationContext(), accessToken);
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(Location location) {
        lastLocation = location;
        // The event is posted after the field is written, so subscribers calling getLastLocation
        // see the new value.
        org.greenrobot.eventbus.EventBus.getDefault().post(new LocationChangedEvent());
    }
}
