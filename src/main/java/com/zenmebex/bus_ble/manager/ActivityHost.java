package com.zenmebex.bus_ble.manager;

import android.app.Activity;

/**
 * The app's view of its screens, for BLE code that needs to show something.
 */
public interface ActivityHost {
    /**
     * The activity in front, or null when none is alive.
     */
    Activity getTopActivity();

    boolean isInBackground();
}
