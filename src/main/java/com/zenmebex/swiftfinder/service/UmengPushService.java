package com.zenmebex.swiftfinder.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;
import com.umeng.message.UmengMessageService;
import com.zenmebex.base_core.log.XlogHelper;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Umeng push handler, used where Play services are missing. The message (extra "body", Umeng's
 * JSON with "body" {title, text} and the custom "extra" key/values) carries the same
 * notification codes as FCM: code 5 keeps the foreground service alive, every other code is
 * handled by MyFcmService in FCM's message form.
 */
public class UmengPushService extends UmengMessageService {
    private static final String TAG = "UmengPushService";

    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            JSONObject message = new JSONObject(intent.getStringExtra("body"));
            Bundle data = new Bundle();
            JSONObject extra = message.optJSONObject("extra");
            if (extra != null) {
                for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    data.putString(key, extra.optString(key));
                }
            }
            JSONObject body = message.optJSONObject("body");
            if (body != null) {
                data.putString("gcm.notification.title", body.optString("title"));
                data.putString("gcm.notification.body", body.optString("text"));
            }
            if (TextUtils.equals(data.getString("notification_code"), "5")) {
                Intent alive = new Intent(context, ForegroundService.class);
                alive.setAction("com.zenmebex.swiftfinder.service.alivefromumeng");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(alive);
                } else {
                    context.startService(alive);
                }
                return;
            }
            // Handled here, on this service's worker thread as FCM would, since Android 8 refuses
            // to start MyFcmService for an app in the background.
            new MyFcmService().onMessageReceived(new RemoteMessage(data));
        } catch (Exception e) {
            XlogHelper.logError(TAG, "umeng message error " + e);
        }
    }
}
