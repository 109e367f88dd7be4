/*
 * Adapts the AMap GeoFenceClient to the app's GeoFenceManager contract. Places become circular
 * fences keyed by their sfPlaceId, and single removal finds a fence by that custom id. The
 * constructor must run first. It registers AMapGeoFenceReceiver, builds the client and its
 * add-result listener, and points the client's pending intent at the receiver's action, so fence
 * triggers reach the receiver and then EventBus. The client is the one piece of state, and every
 * method works through it.
 */
package com.zenmebex.map.geofence;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.TextUtils;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.location.DPoint;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.map.GeoFenceManager;
import com.zenmebex.base_model.model.PlacesModel;

import java.util.List;

public class MapGeoFenceManager extends GeoFenceManager {
    private static final String TAG = "MapGeoFenceManager";
    private GeoFenceClient client;
    private Context context;
    public MapGeoFenceManager(Context context){
        this.context = context;
        // The filter also matches connectivity changes, and the receiver discards those by
        // checking the action itself.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("com.zenmebex.swiftfinder.receiver.geofence.amap");
        AMapGeoFenceReceiver geofenceReceiver = new AMapGeoFenceReceiver();
        // From Android 13 an export flag can be passed at registration. RECEIVER_NOT_EXPORTED
        // keeps delivery to broadcasts from this app, which includes the client's pending intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(geofenceReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(geofenceReceiver, intentFilter);
        }
        client = new GeoFenceClient(context.getApplicationContext());
        client.setActivateAction(3);
        client.setGeoFenceListener((list, i, s) -> {
            logAddResult(list,i,s);
        });
        client.createPendingIntent("com.zenmebex.swiftfinder.receiver.geofence.amap");
    }

    /**
     * A status code of 0 is logged as success and any other value as failure. The listener's third
     * argument is logged as the id.
     */
    private static void logAddResult(List list, int i, String fenceId) {
        if (i == 0) {
            XlogHelper.logError(TAG, "Successed to add geofences, id = " + fenceId);
        } else {
            XlogHelper.logError(TAG, "Failed to add geofences, id = " + fenceId);
        }
    }

    @Override
    public void addGeoFence(PlacesModel model) {
        // Places without a location are skipped silently. The radius is narrowed to float, and
        // sfPlaceId becomes the fence's custom id, which removeGeofences(String) matches against.
        if(model.getLocation() == null) return;
        DPoint point = new DPoint();
        point.setLatitude(model.getLocation().getLa());
        point.setLongitude(model.getLocation().getLo());
        client.addGeoFence(point,(float)model.getRadius(),model.getSfPlaceId());
    }

    @Override
    public void addGeofenceList(List<PlacesModel> list) {
        // Applies the same conversion as addGeoFence to each entry. Entries with a null location
        // are skipped, and each added fence reports separately through the listener.
        for (PlacesModel model:list) {
            if(model.getLocation() == null) continue;
            DPoint point = new DPoint();
            point.setLatitude(model.getLocation().getLa());
            point.setLongitude(model.getLocation().getLo());
            client.addGeoFence(point,(float)model.getRadius(),model.getSfPlaceId());
        }
    }

    @Override
    public void removeGeofences(String placeId) {
        List<GeoFence> allFences = client.getAllGeoFence();
        // A null or empty fence list means there is nothing to remove.
        if (allFences==null||allFences.size()==0)
            return;
        for (GeoFence fence:allFences) {
            if (TextUtils.equals(fence.getCustomId(),placeId)){
                client.removeGeoFence(fence);
                // Only the first fence whose custom id equals placeId is removed, so if the same
                // place was added twice, the later fence stays.
                break;
            }
        }
    }

    @Override
    public void removeGeofences() {
        client.removeGeoFence();
    }
}
