/*
 * Posts every alert through one builder, which picks a channel matching the sound and vibration
 * switches and a tap action (opening the main screen, or broadcasts to NoticeReceiver for the
 * Bluetooth-off notice). Notifications are keyed by id alone, or by id plus a tag (object id,
 * message id or person name), so a repeat with the same key replaces the earlier one. Obtain the
 * instance through getInstance, whose constructor creates the base channel.
 */
package com.zenmebex.swiftfinder.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import java.util.Objects;

import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.model.MsgModel;
import com.zenmebex.bus_ble.manager.MessageSink;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.receiver.NoticeReceiver;

/**
 * The app's notifications on channel "swiftFinderUmeng". Object notifications are tagged with
 * the object id, so objects do not replace each other.
 */
public class NotificationUtil implements MessageSink {

    private static final String CHANNEL_ID = "swiftFinderUmeng";
    /**
     * Opened by a tap; named rather than imported, the main screen depends on much of the app.
     */
    private static final String MAIN_ACTIVITY = "com.zenmebex.swiftfinder.component.MainActivity";
    /**
     * These ids double as openMain request codes; an untagged notification replaces an earlier one
     * with the same id.
     */
    private static final int ID_BLUETOOTH_OFF = 1;
    private static final int ID_OBJECT_SEPARATED = 2;
    private static final int ID_OBJECT_EVENT = 3;
    private static final int ID_MESSAGE = 6;
    private static final int ID_PEOPLE = 7;

    private static NotificationUtil instance;
    private final Context context;
    private final NotificationManager manager;

    private NotificationUtil(Context context) {
        this.context = context.getApplicationContext();
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8. An existing channel is left alone, since its sound
        // and vibration stay fixed once it is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            manager.createNotificationChannel(channel);
        }
    }

    public static synchronized NotificationUtil getInstance(Context context) {
        // A new Application (as each test starts one) gets its own instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new NotificationUtil(context);
        }
        return instance;
    }

    public static MessageSink getNotificationConfig(Context context) {
        return getInstance(context);
    }

    /**
     * This removes only a notification posted without a tag; tagged object, message and people
     * notifications are not reached by the id alone.
     */
    public void cancel(int id) {
        manager.cancel(id);
    }

    /**
     * PendingIntents match on request code and intent but ignore extras, so with
     * FLAG_UPDATE_CURRENT a later call with the same code replaces the earlier extras. NEW_TASK is
     * required because the context is the application; CLEAR_TOP reuses an existing main screen.
     */
    private PendingIntent openMain(int requestCode, Intent extras) {
        Intent intent = new Intent().setClassName(context, MAIN_ACTIVITY)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Both Bluetooth-off actions use request code 1 but differ in action, so they stay separate
     * PendingIntents. The id travels as extra notification_id.
     */
    private PendingIntent broadcast(String action, int id) {
        Intent intent = new Intent(action).setPackage(context.getPackageName()).putExtra("notification_id", id);
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * BigTextStyle shows long text in full when expanded. setDefaults governs sound and vibration
     * before Android 8, and the channel governs them from 8 on. Auto-cancel removes the
     * notification on tap.
     */
    private NotificationCompat.Builder builder(String title, String text, PendingIntent content) {
        return new NotificationCompat.Builder(context, alertChannel())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(alertDefaults())
                .setAutoCancel(true)
                .setContentIntent(content);
    }

    /** Lights always; sound and vibration as the two alert switches in Settings say. */
    private int alertDefaults() {
        // Both switches count as on when they were never set.
        PreferenceHelper preference = PreferenceHelper.getInstance(context);
        return NotificationCompat.DEFAULT_LIGHTS
                | (preference.getBoolean("alert_sound", true) ? NotificationCompat.DEFAULT_SOUND : 0)
                | (preference.getBoolean("alert_vibrate", true) ? NotificationCompat.DEFAULT_VIBRATE : 0);
    }

    /** From Android 8 the channel decides sound and vibration: one channel per switch setting. */
    private String alertChannel() {
        int defaults = alertDefaults();
        boolean sound = (defaults & NotificationCompat.DEFAULT_SOUND) != 0;
        boolean vibrate = (defaults & NotificationCompat.DEFAULT_VIBRATE) != 0;
        // With both switches on, the base channel is used. Sound on with vibrate off gives
        // swiftFinderUmeng_sound, and both off give swiftFinderUmeng_silent.
        String id = sound && vibrate ? CHANNEL_ID : CHANNEL_ID + (sound ? "_sound" : vibrate ? "_vibrate" : "_silent");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(id) == null) {
            NotificationChannel channel = new NotificationChannel(id, id, NotificationManager.IMPORTANCE_HIGH);
            // A new channel plays the default sound unless the sound is cleared here.
            if (!sound) {
                channel.setSound(null, null);
            }
            channel.enableVibration(vibrate);
            manager.createNotificationChannel(channel);
        }
        return id;
    }

    @Override
    public boolean areNotificationsEnabled() {
        // This reflects the system setting, so it is false when the user blocked the app's
        // notifications.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * For id 1 (Bluetooth is off) a tap turns Bluetooth on and "Close" dismisses it.
     */
    @Override
    public void showNotification(int id, String title, String msg) {
        NotificationCompat.Builder b;
        if (id == ID_BLUETOOTH_OFF) {
            // The tap and the Close action both broadcast to NoticeReceiver instead of opening a
            // screen.
            b = builder(title, msg, broadcast(NoticeReceiver.ACTION_ENABLE_BLUETOOTH, id))
                    .addAction(0, context.getString(R.string.close), broadcast(NoticeReceiver.ACTION_DISMISS_NOTIFICATION, id));
        } else {
            b = builder(title, msg, openMain(id, null));
        }
        manager.notify(id, b.build());
    }

    @Override
    public void notifyDisconnected(String objectId, String s, String title, String body) {
        // The notice is tagged with the object id under id 2, so each object has its own
        // separation notice and a repeat for the same object replaces it.
        manager.notify(objectId, ID_OBJECT_SEPARATED, builder(title, body, openMain(ID_OBJECT_SEPARATED, null)).build());
    }

    @Override
    public void notifyObjectEvent(String objectId, String title, String body, String code) {
        // Events share id 3 but are tagged per object, so one object's newest event replaces its
        // previous one.
        manager.notify(objectId, ID_OBJECT_EVENT, builder(title, body, openMain(ID_OBJECT_EVENT, null)).build());
    }

    /**
     * A tap opens the main screen, which shows the message (extra "msg_model").
     */
    @Override
    public void showMsgNotification(String messageId, String jid, MsgModel msg) {
        // The request code is the message id's hash, so each message keeps its own PendingIntent
        // and extras; a null id hashes to 0.
        Intent extras = new Intent().putExtra("msg_model", msg);
        manager.notify(messageId, ID_MESSAGE, builder(context.getString(R.string.app_name), msg.getMessageContent(),
                openMain(Objects.hashCode(messageId), extras)).build());
    }

    @Override
    public void showPeopleNotification(String name, String info) {
        // The notification is tagged by name, so a second notice for the same name replaces the
        // first.
        manager.notify(name, ID_PEOPLE, builder(name, info, openMain(ID_PEOPLE, null)).build());
    }

    @Override
    public void cancelNotification(int id) {
        cancel(id);
    }

    @Override
    public void showNotification(int id, String title, String msg, String objectId) {
        // Posted without a tag, so it shares its slot with any other untagged notification of the
        // same id.
        manager.notify(id, builder(title, msg, openMain(id, null)).build());
    }

    @Override
    public void showWarningNotification(int id, String title, String msg, String objectId) {
        // Unlike the four-argument showNotification, this is tagged with the object id, so
        // warnings for different objects stay side by side.
        manager.notify(objectId, id, builder(title, msg, openMain(id, null)).build());
    }
}
