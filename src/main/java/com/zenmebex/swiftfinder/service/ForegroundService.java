/*
 * Keeps a foreground notification up and serves as the target for several intents: two keep-alive
 * actions, a one-minute alarm tick that records foreground time, and batches of BLE scan results
 * delivered as intents. Scan results are matched to known devices through BluetoothHelper's
 * address-to-object-id map and forwarded to those devices, while unknown devices whose advertised
 * name matches a tracking factory are marked as recently seen. Every start command then checks
 * lastScanTime and, if no scan batch arrived for five minutes, starts RestartScanService to stop
 * and restart scanning.
 */
package com.zenmebex.swiftfinder.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.bus_ble.ScanRecordUtils;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.bus_ble.factory.TrackingDeviceFactory;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.SplashActivity;
import com.zenmebex.swiftfinder.receiver.AlarmReceiver;
import com.zenmebex.swiftfinder.util.EventTracker;

import java.util.List;

public class ForegroundService extends Service {

    public static final int PENDING_REQUEST_CODE = 101;
    public static final int FOREGROUND_NOTIFICATION_ID = 8;
    private static final String TAG = "ForegroundService";
    /**
     * Wall-clock time of the last scan batch or the last restart request; starting at 0 makes the
     * first start command after creation exceed the gap and request a scan restart.
     */
    private long lastScanTime = 0;
    /**
     * 300000 ms is five minutes.
     */
    private static final long SCAN_GAP_MS = 300000;
    @Override
    public void onCreate() {
        super.onCreate();
        showForegroundNotification();
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // One-shot alarm one minute after creation that broadcasts to AlarmReceiver; request code
        // 0 with flags 0 yields a matching PendingIntent each time, so the re-arm in the
        // forgroundTime branch replaces this alarm rather than adding a second one.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 60 * 1000,  PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), 0));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The keep-alive actions only log; their effect is that the service is started and the
        // scan-gap check below runs.
        if (intent!=null && TextUtils.equals(intent.getAction(),"com.zenmebex.swiftfinder.service.alivefromfcm")){
            XlogHelper.logError(TAG,"alive-------- alive from fcm");
        }else if(intent!=null && TextUtils.equals(intent.getAction(),"com.zenmebex.swiftfinder.service.alivefromumeng")){
            XlogHelper.logError(TAG,"alive-------- alive from umeng");
        }else if(intent!=null && TextUtils.equals(intent.getAction(),"com.swiftfinder.receiver.forgroundTime")){
            XlogHelper.logDebug(TAG,"打印时间: "+System.currentTimeMillis());
            EventTracker.recordForegroundTime();
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // Re-arms the same one-minute alarm, so each tick schedules the next.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 60 * 1000, PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), 0));
        }else if (intent != null && TextUtils.equals(intent.getAction(), "com.swiftfinder.receiver.ForegroundService")) {
            try {
                // A scan delivery carries either an error code or a result list; -1 stands for "no
                // error extra", meaning a result batch.
                int errorCode = intent.getIntExtra(BluetoothLeScanner.EXTRA_ERROR_CODE, -1);
                if(errorCode == -1) {
                    // Recorded before the list is checked, so even a missing or empty list counts
                    // as scan activity for the gap check.
                    lastScanTime = System.currentTimeMillis();
                    List<ScanResult> scanResultList = (List<ScanResult>) intent.getSerializableExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT);
                    if(scanResultList!= null) {
                        for (ScanResult scanResult : scanResultList) {
                            XlogHelper.logDebug(TAG, "device address " + scanResult.getDevice().getAddress() + "  deviceName " + scanResult.getDevice().getName());
                            String oID = BluetoothHelper.getInstance().getAddressToObjectId().get(scanResult.getDevice().getAddress());
                            BleDevice bleObject = BluetoothHelper.getInstance().getObjectsById().get(oID);
                            // A device is updated only when both the app's object store and
                            // BluetoothHelper know this object id; otherwise the result falls
                            // through to the name check.
                            if ((DataModel.getInstance().getSfObjectHelper().getSFObjectById(oID) != null) && (bleObject != null)) {
                                bleObject.setManufacturerData(ScanRecordUtils.getManufacturerData(scanResult));
                                bleObject.onScanDataReceived();
                            } else if (scanResult.getScanRecord() != null && !TextUtils.isEmpty(scanResult.getScanRecord().getDeviceName())) {
                                // A name recognised by TrackingDeviceFactory only marks the
                                // address as recently seen; it is not tied to any object.
                                if (TrackingDeviceFactory.findFactory(scanResult.getScanRecord().getDeviceName()) != null) {
                                    BluetoothHelper.getInstance().markRecentlySeen(scanResult.getDevice().getAddress());
                                }
                            }
                        }
                    }
                }else{
                    XlogHelper.logDebug(TAG,"onScanFailed, errorCode = "+errorCode);
                }
            }catch (Exception e){
                // Any exception while handling the batch is logged and swallowed, so the gap check
                // and START_STICKY still run.
                XlogHelper.logDebug(TAG,e.toString());
            }
        }
        // restart scanning when no scan result arrived within the gap
        if(System.currentTimeMillis() - lastScanTime > SCAN_GAP_MS){
            XlogHelper.logError(TAG,"scan query out scan gap, lastScanTime = "+lastScanTime);
            startService(new Intent(getApplicationContext(),RestartScanService.class));
            // Resetting the timestamp gives the restarted scan a further five minutes; for
            // example, with lastScanTime at 0 the first command requests a restart and sets it to
            // now, so the next few commands do not.
            lastScanTime = System.currentTimeMillis();
        }
        // START_STICKY asks the system to recreate the service after it is killed; the redelivered
        // null intent skips every branch but still runs the gap check.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        XlogHelper.logError(TAG, "foreground service destroy:" + System.currentTimeMillis());
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only ever started, never bound.
        throw new UnsupportedOperationException();
    }

    private void showForegroundNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("swiftFinderUmeng", "swiftFinderUmeng", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "swiftFinderUmeng");
        // Tapping the notification opens SplashActivity; FLAG_CANCEL_CURRENT replaces any earlier
        // pending intent with request code 101.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, PENDING_REQUEST_CODE, new Intent(this, SplashActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notification_content))
                .setTicker(getString(R.string.notification_content))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // Called from onCreate, so the foreground state is entered promptly after
        // startForegroundService, which Android 8.0 and later require.
        startForeground(FOREGROUND_NOTIFICATION_ID, notification);
    }
}
