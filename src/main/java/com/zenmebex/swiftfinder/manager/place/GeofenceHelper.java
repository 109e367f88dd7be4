/*
 * Holds one shared geofence manager and, apart from it, a set of geofence ids. init must run
 * first, because it creates the MapGeoFenceManager that the add and remove methods forward to.
 * Callers fill and clear the id set, and the add and remove methods never touch it.
 */
package com.zenmebex.swiftfinder.manager.place;

import android.content.Context;

import com.zenmebex.base_model.map.GeoFenceManager;
import com.zenmebex.base_model.model.PlacesModel;
import com.zenmebex.map.geofence.MapGeoFenceManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GeofenceHelper {
    private GeoFenceManager geoFenceManager;
    private Context context;

    private static GeofenceHelper instance = new GeofenceHelper();

    /**
     * getGeofenceIds returns this same set, so callers see and can change it directly.
     */
    private Set<String> geofenceIds = new HashSet<>();

    private GeofenceHelper() {
    }

    public static GeofenceHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // A second call replaces the earlier manager and context.
        geoFenceManager = new MapGeoFenceManager(context);
    }


    public void addGeofence(PlacesModel placeInfo) {
        geoFenceManager.addGeoFence(placeInfo);
    }

    public void addGeofences(List<PlacesModel> placeInfos) {
        geoFenceManager.addGeofenceList(placeInfos);
    }

    public void removeGeofence(String infoId) {
        geoFenceManager.removeGeofences(infoId);
    }

    public void removeAllGeofences() {
        geoFenceManager.removeGeofences();
    }

    public Set<String> getGeofenceIds() {
        return geofenceIds;
    }

    public void addGeofenceId(String id) {
        geofenceIds.add(id);
    }

    public void clearGeofenceIds() {
        geofenceIds.clear();
    }

}
