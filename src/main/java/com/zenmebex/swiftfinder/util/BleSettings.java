package com.zenmebex.swiftfinder.util;

import android.app.Activity;

import com.zenmebex.bus_ble.manager.ActivityHost;
import com.zenmebex.swiftfinder.SFApplication;

/**
 * Tells the BLE layer which screen is in front and whether the app is in the background. It asks
 * the application's lifecycle tracker on each call: the tracker is created after the BLE layer.
 */
public class BleSettings implements ActivityHost {

    private static final BleSettings INSTANCE = new BleSettings();

    public static ActivityHost getConfig() {
        return INSTANCE;
    }

    private AppLifecycleCallbacks callbacks() {
        return ((SFApplication) SFApplication.getAppContext()).getLifecycleCallbacks();
    }

    @Override
    public Activity getTopActivity() {
        AppLifecycleCallbacks callbacks = callbacks();
        return callbacks == null ? null : callbacks.getTopActivity();
    }

    @Override
    public boolean isInBackground() {
        AppLifecycleCallbacks callbacks = callbacks();
        return callbacks == null || callbacks.isInBackground();
    }
}
