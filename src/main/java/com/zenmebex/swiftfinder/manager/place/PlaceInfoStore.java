/*
 * Keeps the app's in-memory primary and secondary places and keeps geofences in step with the
 * secondary ones. replacePlaces swaps in both lists and rebuilds the geofences from the secondary
 * places only. removePlace drops one place from both lists along with its geofence. The getters
 * expose the stored lists, which LocationReporter reads for its distance checks.
 */
package com.zenmebex.swiftfinder.manager.place;

import android.text.TextUtils;

import com.zenmebex.base_model.model.PlacesModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class PlaceInfoStore {

    private static PlaceInfoStore instance = new PlaceInfoStore();

    private List<PlacesModel> primaryPlaces = new ArrayList<>();
    private List<PlacesModel> secondaryPlaces = new ArrayList<>();

    private PlaceInfoStore() {
    }

    public static PlaceInfoStore getInstance() {
        return instance;
    }

    /**
     * Both lists must be non-null because they are iterated directly; the same model objects are
     * stored, not copies.
     */
    public void replacePlaces(List<PlacesModel> primary, List<PlacesModel> secondary) {
        List<PlacesModel> primaryNew = new ArrayList<>();
        for (PlacesModel info : primary) {
            info.getLocation().setLo(info.getLocation().getLo());
            info.getLocation().setLa(info.getLocation().getLa());
            primaryNew.add(info);
        }

        List<PlacesModel> secondaryNew = new ArrayList<>();
        for (PlacesModel info : secondary) {
            info.getLocation().setLo(info.getLocation().getLo());
            info.getLocation().setLa(info.getLocation().getLa());
            secondaryNew.add(info);
        }

        // Geofences are reset before the lists change: the ids are cleared, every fence is
        // removed, then one is added per secondary place, so primary places get no fence here.
        GeofenceHelper.getInstance().clearGeofenceIds();
        GeofenceHelper.getInstance().removeAllGeofences();
        GeofenceHelper.getInstance().addGeofences(secondaryNew);

        // Cleared and refilled in place rather than reassigned, so lists the getters handed out
        // earlier see the new contents.
        primaryPlaces.clear();
        secondaryPlaces.clear();

        primaryPlaces.addAll(primaryNew);
        secondaryPlaces.addAll(secondaryNew);
    }

    public void removePlace(PlacesModel info) {
        removeById(primaryPlaces, info.getSfPlaceId());
        removeById(secondaryPlaces, info.getSfPlaceId());
        GeofenceHelper.getInstance().removeGeofence(info.getSfPlaceId());
    }

    /** The place to remove may be a copy, such as one passed in an intent, so it is matched by id. */
    private static void removeById(List<PlacesModel> places, String id) {
        for (Iterator<PlacesModel> it = places.iterator(); it.hasNext(); ) {
            // Every entry with a matching id is removed, not just the first, and TextUtils.equals
            // treats two nulls as equal.
            if (TextUtils.equals(id, it.next().getSfPlaceId())) {
                it.remove();
            }
        }
    }

    public Collection<PlacesModel> getAllPlaces() {
        List<PlacesModel> all = new ArrayList<>();
        // Builds a new list on each call, primary places first, so changing the result leaves the
        // store untouched.
        all.addAll(primaryPlaces);
        all.addAll(secondaryPlaces);
        return all;
    }

    public List<PlacesModel> getPrimaryPlaces() {
        return primaryPlaces;
    }

    public List<PlacesModel> getSecondaryPlaces() {
        return secondaryPlaces;
    }

    public static String newPlaceId() {
        // A prefixed random UUID, so ids differ from call to call without any shared counter.
        return "PlaceInfo_" + UUID.randomUUID().toString();
    }

}
