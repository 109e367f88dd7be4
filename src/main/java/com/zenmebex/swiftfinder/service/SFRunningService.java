/*
 * Long-lived background service: on creation it registers NoticeReceiver for two app actions and
 * WifiStateReceiver for network state changes, and it unregisters both on destroy. Each start
 * command briefly starts SFInnerService and arms an inexact repeating alarm that sends
 * WakeReceiver.ACTION_WAKE, which starts this service again. START_STICKY asks the system to
 * recreate the service after the process is killed.
 */
package com.zenmebex.swiftfinder.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;

import com.zenmebex.swiftfinder.receiver.NoticeReceiver;
import com.zenmebex.swiftfinder.receiver.WakeReceiver;
import com.zenmebex.swiftfinder.receiver.WifiStateReceiver;

public class SFRunningService extends Service {
    private static final String TAG = "SFRunningService";
    private static final int UNUSED_ERROR_CODE = -1001;
    private static final int WAKE_INTERVAL_MS = 5 * 60 * 1000;
    private static final int WAKE_REQUEST_CODE = 6666;
    public static final int UNUSED_REQUEST_CODE = 66;
    public static final int DEFAULT_INTERVAL_MS = 5 * 60 * 1000;

    private NoticeReceiver noticeReceiver;
    private WifiStateReceiver wifiStateReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        noticeReceiver = new NoticeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NoticeReceiver.ACTION_ENABLE_BLUETOOTH);
        intentFilter.addAction(NoticeReceiver.ACTION_DISMISS_NOTIFICATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 adds the export flag; RECEIVER_NOT_EXPORTED keeps other apps from
            // delivering these two custom actions.
            registerReceiver(noticeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(noticeReceiver, intentFilter);
        }
        wifiStateReceiver = new WifiStateReceiver();
        IntentFilter stateIntentFilter = new IntentFilter();
        stateIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // NETWORK_STATE_CHANGED_ACTION is a system broadcast, so this registration passes no
        // export flag.
        registerReceiver(wifiStateReceiver, stateIntentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // SFInnerService stops itself as soon as it is started.
        startService(new Intent(this, SFInnerService.class));
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent in = new Intent();
        in.setAction(WakeReceiver.ACTION_WAKE);
        in.setClass(this, WakeReceiver.class);
        // A fixed request code with FLAG_UPDATE_CURRENT yields the same PendingIntent each time,
        // so repeated start commands replace the alarm rather than stacking new ones.
        PendingIntent pi = PendingIntent.getBroadcast(this, WAKE_REQUEST_CODE, in, PendingIntent.FLAG_UPDATE_CURRENT);
        // The first trigger is now and later ones come about every five minutes; being inexact,
        // the system may shift or batch them.
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), WAKE_INTERVAL_MS, pi);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers registered in onCreate are released here; leaving them registered would
        // leak them past the service's lifetime.
        unregisterReceiver(noticeReceiver);
        unregisterReceiver(wifiStateReceiver);
    }

    public static class SFInnerService extends Service {
        @Override
        public void onCreate() {
            super.onCreate();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Stops right after starting, so being started is the only thing this service does.
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }
    }
}
