/*
 * Reports through ConnectivityManager whether the active network is a connected Wi-Fi network; a
 * missing service or no active network gives false.
 */
package com.zenmebex.base_ble.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class BleUtils {

    /**
     * True while the active network is a connected Wi-Fi network.
     */
    public static boolean isWifiConnected(Context context) {
        // The system service is looked up on the application context.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
