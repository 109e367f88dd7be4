/*
 * Starts SFRunningService whenever the app's own wake action or the system boot-completed
 * broadcast arrives. SFRunningService in turn arms a repeating alarm that sends the wake action
 * back here, so the two keep restarting each other.
 */
package com.zenmebex.swiftfinder.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenmebex.swiftfinder.service.SFRunningService;

public class WakeReceiver extends BroadcastReceiver {
    public static final String ACTION_WAKE = "com.zenmebex.swiftfinder.wake";
    private static final String TAG = "WakeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i(TAG, "received a action :" + action);
        if (ACTION_WAKE.equals(action) || Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            Intent sfService = new Intent(context, SFRunningService.class);
            // startService can throw when the system refuses a background service start; the
            // exception is swallowed so the broadcast ends quietly and the next wake alarm tries
            // again.
            try {
                context.startService(sfService);
            } catch (RuntimeException ignored) {
            }
        }
    }
}
