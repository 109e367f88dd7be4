/*
 * Turns a broadcast into a user-visible notification: onReceive reads the "objectId", "title" and
 * "message" extras and hands them to showExpiryNotification, which builds and posts the
 * notification. Tapping it opens ParkingDetailsActivity with the object id attached, and the
 * notification then clears itself.
 */
package com.zenmebex.swiftfinder.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.devicedetail.ParkingDetailsActivity;

public class ExpiryTimeNotificationReceiver  extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras arrive as null and are passed through unchanged to the notification
        // builder.
        showExpiryNotification(context,intent.getStringExtra("objectId"),intent.getStringExtra("title"),intent.getStringExtra("message"));
    }

    private void showExpiryNotification(Context context, String objectId, String title, String msg) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8.0 and later a notification must belong to a channel; creating a channel
            // whose id already exists does not add a second one, so doing this on every broadcast
            // is harmless.
            NotificationChannel notificationChannel = new NotificationChannel("swiftFinderUmeng", "swiftFinderUmeng", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Intent chat = new Intent(context, ParkingDetailsActivity.class);
        chat.putExtra("parking_details_activity_ble_object", objectId);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "swiftFinderUmeng");
        // Request code 0 with FLAG_CANCEL_CURRENT cancels the pending intent built by the previous
        // broadcast, so tapping delivers only the newest object id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, chat, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(msg)
                .setTicker(msg)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        Notification build = builder.build();
        // The fixed id 110 makes each new broadcast replace the notification already shown instead
        // of adding another.
        notificationManager.notify(110, build);
    }


}
