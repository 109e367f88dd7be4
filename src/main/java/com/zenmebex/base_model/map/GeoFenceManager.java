package com.zenmebex.base_model.map;

import com.zenmebex.base_model.model.PlacesModel;

import java.util.List;

/**
 * Geofences around the user's places, one per place, keyed by the place id.
 */
public abstract class GeoFenceManager {

    public abstract void addGeoFence(PlacesModel model);

    public abstract void addGeofenceList(List<PlacesModel> list);

    /**
     * Removes the fence of one place.
     */
    public abstract void removeGeofences(String placeId);

    /**
     * Removes every fence.
     */
    public abstract void removeGeofences();
}
