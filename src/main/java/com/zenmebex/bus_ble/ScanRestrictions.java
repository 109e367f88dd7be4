package com.zenmebex.bus_ble;

import android.os.Build;

/**
 * Systems on which the app's LE scanning cannot run.
 */
class ScanRestrictions {

    /**
     * The LE scanner API arrived with Android 5.0.
     */
    static boolean isRestrictedSystem() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Flyme stops background LE scans of third-party apps.
     */
    static boolean isRestrictedRom() {
        return RomUtils.isFlymeRom();
    }
}
