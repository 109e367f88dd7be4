package com.zenmebex.swiftfinder.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.zenmebex.bus_ble.manager.QuietZoneManager2;
import com.zenmebex.swiftfinder.event.FlagValue;
import com.zenmebex.swiftfinder.manager.location.LocationReporter;

import org.greenrobot.eventbus.EventBus;

/**
 * Wi-Fi connected or lost: the quiet zones are checked again at once on connect, or after the
 * disconnect confirm time on loss (a short drop does not unmute). The main screen gets the new
 * state for its mute icon, and the phone's location is reported once the change has settled.
 */
public class WifiStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (info == null) {
            return;
        }
        NetworkInfo.State state = info.getState();
        if (state != NetworkInfo.State.CONNECTED && state != NetworkInfo.State.DISCONNECTED) {
            return;
        }
        boolean connected = state == NetworkInfo.State.CONNECTED;
        EventBus.getDefault().post(new FlagValue(connected));
        if (connected) {
            QuietZoneManager2.getInstance().checkQuietZone(true);
        } else {
            QuietZoneManager2.getInstance().startWifiDisconnectTimer();
        }
        LocationReporter.getInstance().scheduleLocationRequest(context.getApplicationContext());
    }
}
