// Stand-in for bluetoothcompat (com.forkingcode.bluetoothcompat.ScanResultCompat): wraps the framework ScanResult.
package com.forkingcode.bluetoothcompat;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

public class ScanResultCompat {
    private final ScanResult result;
    private final ScanRecordCompat record;

    public ScanResultCompat(ScanResult result) {
        this.result = result;
        this.record = result.getScanRecord() == null ? null : new ScanRecordCompat(result.getScanRecord());
    }

    public BluetoothDevice getDevice() {
        return result.getDevice();
    }

    public ScanRecordCompat getScanRecord() {
        return record;
    }

    public int getRssi() {
        return result.getRssi();
    }
}
