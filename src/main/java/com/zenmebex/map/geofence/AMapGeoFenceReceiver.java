/*
 * Receives the geofence broadcast whose action MapGeoFenceManager registers and hands to the AMap
 * client's pending intent. It reads the event code, customId and fenceid extras, logs them, and
 * posts a GeoReceiverEvent on the default EventBus for subscribers elsewhere.
 */
package com.zenmebex.map.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.fence.GeoFence;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.event.GeoReceiverEvent;

import org.greenrobot.eventbus.EventBus;

public class AMapGeoFenceReceiver extends BroadcastReceiver {

    private static final String TAG = "AMapMapGeoFenceManager";

    @Override
    public void onReceive(Context context, Intent intent) {
        // MapGeoFenceManager registers this receiver with a filter that also matches
        // connectivity-change broadcasts, so this action check drops those and keeps only fence
        // broadcasts.
        if (intent != null && TextUtils.equals(intent.getAction(), "com.zenmebex.swiftfinder.receiver.geofence.amap")) {
            XlogHelper.logError(TAG, "receiver geofence");
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                XlogHelper.logError(TAG, "bundle == null");
                return;
            }
            // getInt returns 0 when the event extra is missing, so such a broadcast still posts an
            // event with status 0.
            int status = bundle.getInt("event");
            String customId = bundle.getString("customId");
            String fenceId = bundle.getString("fenceid");

            GeoFence fence = bundle.getParcelable("fence");


            StringBuilder sb = new StringBuilder();
            sb.append("geofenceTransitionDetails === type = " + status);
            sb.append(" customId = " + customId);
            sb.append(" fenceId = " + fenceId);
            XlogHelper.logError(TAG, sb.toString());
            // Every matching broadcast with extras posts one event for customId with its status,
            // so an exit is told apart from an entry. customId is null when that extra is absent.
            EventBus.getDefault().post(new GeoReceiverEvent(customId,status));
        }
    }
}
