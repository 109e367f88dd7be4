package com.zenmebex.base_ble.utils;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenmebex.base_ble.BleManager;
import com.zenmebex.base_core.log.XlogHelper;

import java.lang.reflect.Method;

public class GattUtils {
    private static final String TAG = "GattUtils";

    /**
     * Clears the stack's cached services of this connection (hidden BluetoothGatt.refresh), then
     * disconnects and closes it, so the next connection discovers the services afresh.
     */
    public static void closeGatt(BluetoothGatt gatt) {
        if (gatt == null) {
            return;
        }
        try {
            Method refresh = gatt.getClass().getMethod("refresh");
            refresh.invoke(gatt);
        } catch (Exception e) {
            XlogHelper.logError(TAG, "refresh failed: " + e);
        }
        gatt.disconnect();
        gatt.close();
    }

    /**
     * Stops the background scan and starts it again 300 ms later.
     */
    public static void restartScan(final Context context) {
        final Context app = context.getApplicationContext();
        BleManager.stopScan(app);
        new Handler(Looper.getMainLooper()).postDelayed(() -> BleManager.startScan(app), 300);
    }
}
