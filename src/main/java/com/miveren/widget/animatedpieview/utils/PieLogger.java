package com.miveren.widget.animatedpieview.utils;

import android.util.Log;

/**
 * Debug log of the pie view, written only when enabled.
 */
public class PieLogger {
    private static final String TAG = "AnimatedPieView";
    private static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        PieLogger.enabled = enabled;
    }

    public static void log(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }
}
