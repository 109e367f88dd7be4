/*
 * Handles two app-internal actions: one turns Bluetooth on through AppUtil, and the other cancels
 * a notification by the id carried in the intent. SFRunningService registers it at runtime for
 * exactly these two actions.
 */
package com.zenmebex.swiftfinder.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenmebex.swiftfinder.util.AppUtil;
import com.zenmebex.swiftfinder.util.NotificationUtil;

public class NoticeReceiver extends BroadcastReceiver {
    public static final String ACTION_ENABLE_BLUETOOTH = "com.zenmebex.swiftfinder.enable_bluetooth";
    public static final String ACTION_DISMISS_NOTIFICATION = "com.zenmebex.swiftfinder.dismiss_notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(ACTION_ENABLE_BLUETOOTH)) {
            AppUtil.enableBluetooth();
        } else if (action.equals(ACTION_DISMISS_NOTIFICATION)) {
            String tag = intent.getStringExtra("tag");
            // A missing "notification_id" extra falls back to 0, so cancel(0) is issued in that
            // case.
            int id = intent.getIntExtra("notification_id", 0);
            NotificationUtil.getInstance(context).cancel(id);
        }
    }
}
