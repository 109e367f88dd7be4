/*
 * Stops the BLE scan on the IntentService worker thread and schedules a fresh start 300 ms later
 * on BluetoothHelper's worker handler; ForegroundService starts it when scan results stop
 * arriving.
 */
package com.zenmebex.swiftfinder.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.zenmebex.base_ble.BleManager;
import com.zenmebex.bus_ble.BluetoothHelper;

public class RestartScanService extends IntentService {
    public RestartScanService() {
        super("RestartScanService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        BleManager.stopScan(getApplicationContext());
        // The restart runs later on the handler's thread, so onHandleIntent returns at once and
        // the IntentService can finish.
        BluetoothHelper.getInstance().getWorkerHandler().postDelayed(this::restartScan,300);
    }

    private void restartScan(){
        BleManager.startScan(getApplicationContext());
    }
}
