package com.zenmebex.swiftfinder.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.bean.SfObjectListBean;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.SFApplication;
import com.zenmebex.swiftfinder.manager.SettingsStore;
import com.zenmebex.swiftfinder.receiver.ExpiryTimeNotificationReceiver;

/**
 * Parking-meter alarms: at an object's expiry time ("alarm") and the set number of minutes before
 * it ("reminder"), ExpiryTimeNotificationReceiver posts the notification. Alarms are keyed by the
 * device address, so a removed device can be cancelled by its address alone.
 */
public class AlarmUtil {
    private static final String KIND_ALARM = "expired";
    private static final String KIND_REMINDER = "reminder";

    /** A device came from the server: schedule its parking alarms from the sync entry. */
    public static void onDeviceAdded(Context context, String mac, SfObjectListBean bean) {
        schedule(context, KIND_ALARM, mac, bean.getId(), bean.getName(), bean.getPark_expiry_time(), "", "");
        schedule(context, KIND_REMINDER, mac, bean.getId(), bean.getName(), bean.getPark_expiry_time(), "", "");
    }

    public static void onDeviceRemoved(Context context, String mac) {
        cancel(context, KIND_ALARM, mac);
        cancel(context, KIND_REMINDER, mac);
    }

    /**
     * Sets the expiry alarms of all stored objects again (a push says expiry times changed); with
     * enabled false they are only cancelled. Empty title/message fall back to the defaults.
     */
    public static void refreshAlarm(boolean enabled, String title, String message) {
        refresh(KIND_ALARM, enabled, title, message);
    }

    /** Same as refreshAlarm for the about-to-expire reminders. */
    public static void refreshReminder(boolean enabled, String title, String message) {
        refresh(KIND_REMINDER, enabled, title, message);
    }

    private static void refresh(String kind, boolean enabled, String title, String message) {
        Context context = SFApplication.getAppContext();
        for (SFObjectProfile profile : DataModel.getInstance().getSfObjectHelper().getSfObjects()) {
            if (TextUtils.isEmpty(profile.getAddress())) {
                continue;
            }
            cancel(context, kind, profile.getAddress());
            Long expiry = profile.getExpiryTime();
            if (enabled && expiry != null) {
                schedule(context, kind, profile.getAddress(), profile.getObjectId(), profile.getObjectName(), expiry, title, message);
            }
        }
    }

    private static void schedule(Context context, String kind, String mac, String objectId, String name,
                                 long expiryTime, String title, String message) {
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        SettingsStore settings = SettingsStore.getInstance(context);
        boolean reminder = KIND_REMINDER.equals(kind);
        long at = reminder ? expiryTime - settings.getAboutToExpireMinutes() * 60000L : expiryTime;
        boolean wanted = reminder ? settings.isAboutToExpireNotificationEnabled() : settings.isExpiredNotificationEnabled();
        if (!wanted || at <= System.currentTimeMillis()) {
            return;
        }
        Intent intent = new Intent(context, ExpiryTimeNotificationReceiver.class);
        intent.putExtra("objectId", objectId);
        intent.putExtra("title", TextUtils.isEmpty(title)
                ? context.getString(reminder ? R.string.reminder : R.string.parking_notification) : title);
        intent.putExtra("message", TextUtils.isEmpty(message) ? name : message);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, at, pendingIntent(context, kind, mac, intent));
    }

    private static void cancel(Context context, String kind, String mac) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent(context, kind, mac, new Intent(context, ExpiryTimeNotificationReceiver.class)));
    }

    private static PendingIntent pendingIntent(Context context, String kind, String mac, Intent intent) {
        int requestCode = (kind + mac.toUpperCase()).hashCode();
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
