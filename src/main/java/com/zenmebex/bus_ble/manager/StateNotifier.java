/*
 * Passes the app's foreground/background flag to each device in BluetoothHelper's id map by
 * calling its onAppStateChanged with the same flag.
 */
package com.zenmebex.bus_ble.manager;

import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.bus_ble.device.BleDevice;

/**
 * Passes the app's foreground/background switch on to every tracked device.
 */
public class StateNotifier {
    private static final StateNotifier INSTANCE = new StateNotifier();

    private StateNotifier() {
    }

    public static StateNotifier getInstance() {
        return INSTANCE;
    }

    public void dispatchState(boolean background) {
        // Looks the devices up again on every dispatch instead of keeping its own list.
        for (BleDevice device : BluetoothHelper.getInstance().getObjectsById().values()) {
            device.onAppStateChanged(background);
        }
    }
}
