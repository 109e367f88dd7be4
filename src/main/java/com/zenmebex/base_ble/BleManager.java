package com.zenmebex.base_ble;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.forkingcode.bluetoothcompat.ScanCallbackCompat;
import com.forkingcode.bluetoothcompat.ScanResultCompat;
import com.zenmebex.base_core.log.XlogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Owns the LE scans. The callback scan feeds the foreground listener with compat results; the
 * static pair runs the batched PendingIntent scan whose results the app's foreground service
 * receives while the app is in the background.
 */
public class BleManager {
    private static final String TAG = "BleManager";

    /**
     * Action and target of the PendingIntent scan. The service lives in the app module, so it is
     * named here rather than imported.
     */
    public static final String ACTION_SCAN_RESULT = "com.swiftfinder.receiver.ForegroundService";
    private static final String SCAN_SERVICE_CLASS = "com.zenmebex.swiftfinder.service.ForegroundService";
    private static final int SCAN_REQUEST_CODE = 102;
    /**
     * Batched results of the background scan are delivered at most this often.
     */
    private static final long REPORT_DELAY_MS = 10 * 1000;
    /**
     * A suspended scan (the help screen's "restart") starts again after this pause.
     */
    private static final long RESUME_DELAY_MS = 2000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ScanCallbackCompat compatCallback;
    private ScanCallback platformCallback;
    private int scanMode = ScanSettings.SCAN_MODE_LOW_POWER;
    private boolean scanning;
    private boolean suspended;

    public BleManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Starts the background (PendingIntent) scan once the radio layer is set up.
     */
    public static void initialize(Context context) {
        startScan(context);
    }

    public Context getContext() {
        return context;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return getAdapter(context);
    }

    private static BluetoothAdapter getAdapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    private static BluetoothLeScanner getScanner(Context context) {
        BluetoothAdapter adapter = getAdapter(context);
        if (adapter == null || !adapter.isEnabled()) {
            return null;
        }
        return adapter.getBluetoothLeScanner();
    }

    /**
     * Replaces any running callback scan. While suspended, the callback and mode are only kept
     * for resume().
     */
    public synchronized void startScan(ScanCallbackCompat callback, int scanMode) {
        stopPlatformScan();
        this.compatCallback = callback;
        this.scanMode = scanMode;
        if (suspended) {
            return;
        }
        BluetoothLeScanner scanner = getScanner(context);
        if (scanner == null) {
            XlogHelper.logError(TAG, "startScan: Bluetooth is off or has no LE scanner");
            return;
        }
        final ScanCallbackCompat target = callback;
        platformCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                target.onScanResult(callbackType, new ScanResultCompat(result));
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                List<ScanResultCompat> list = new ArrayList<>();
                for (ScanResult result : results) {
                    list.add(new ScanResultCompat(result));
                }
                target.onBatchScanResults(list);
            }

            @Override
            public void onScanFailed(int errorCode) {
                scanning = false;
                target.onScanFailed(errorCode);
            }
        };
        try {
            scanner.startScan(null, new ScanSettings.Builder().setScanMode(scanMode).build(), platformCallback);
            scanning = true;
            XlogHelper.logDebug(TAG, "callback scan started, mode " + scanMode);
        } catch (RuntimeException e) {
            // A missing permission surfaces as SecurityException on real devices.
            platformCallback = null;
            XlogHelper.logException(TAG, e);
        }
    }

    public synchronized void stopScan(ScanCallbackCompat callback) {
        if (callback == compatCallback) {
            stopPlatformScan();
            compatCallback = null;
        }
    }

    private void stopPlatformScan() {
        if (platformCallback != null) {
            BluetoothLeScanner scanner = getScanner(context);
            if (scanner != null) {
                try {
                    scanner.stopScan(platformCallback);
                } catch (RuntimeException e) {
                    XlogHelper.logException(TAG, e);
                }
            }
            platformCallback = null;
        }
        scanning = false;
    }

    public boolean isScanning() {
        return scanning;
    }

    public boolean isSuspended() {
        return suspended;
    }

    /**
     * Stops the callback scan and starts it again after a short pause, so a stuck scanner gets a
     * fresh start.
     */
    public synchronized void suspend() {
        suspended = true;
        stopPlatformScan();
        handler.postDelayed(this::resume, RESUME_DELAY_MS);
    }

    public synchronized void resume() {
        handler.removeCallbacksAndMessages(null);
        if (!suspended) {
            return;
        }
        suspended = false;
        if (compatCallback != null) {
            startScan(compatCallback, scanMode);
        }
    }

    /**
     * The radio is off: every scan is gone with it, but the callback is kept so the next
     * startScan after the radio returns reuses the mode.
     */
    public synchronized void onBluetoothOff() {
        platformCallback = null;
        scanning = false;
    }

    //-------------------------- background PendingIntent scan ----------------------------

    private static PendingIntent scanIntent(Context context) {
        Intent intent = new Intent(ACTION_SCAN_RESULT).setClassName(context.getPackageName(), SCAN_SERVICE_CLASS);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The scanner fills the result list into the intent, so it must stay mutable.
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, SCAN_REQUEST_CODE, intent, flags);
        }
        return PendingIntent.getService(context, SCAN_REQUEST_CODE, intent, flags);
    }

    /**
     * Batched low-power scan that keeps running while the app is in the background. Results go to
     * the foreground service with action ACTION_SCAN_RESULT. Needs API 26.
     */
    public static void startScan(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        BluetoothLeScanner scanner = getScanner(context);
        if (scanner == null) {
            return;
        }
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                .setReportDelay(REPORT_DELAY_MS)
                .build();
        // One empty filter: screen-off scans are only delivered for filtered scans.
        List<ScanFilter> filters = Collections.singletonList(new ScanFilter.Builder().build());
        try {
            int result = scanner.startScan(filters, settings, scanIntent(context));
            XlogHelper.logDebug(TAG, "background scan started, result " + result);
        } catch (RuntimeException e) {
            XlogHelper.logException(TAG, e);
        }
    }

    public static void stopScan(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        BluetoothLeScanner scanner = getScanner(context);
        if (scanner == null) {
            return;
        }
        try {
            scanner.stopScan(scanIntent(context));
        } catch (RuntimeException e) {
            XlogHelper.logException(TAG, e);
        }
    }
}
