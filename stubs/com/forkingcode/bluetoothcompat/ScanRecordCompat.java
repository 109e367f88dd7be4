// Stand-in for bluetoothcompat (com.forkingcode.bluetoothcompat.ScanRecordCompat): wraps the framework ScanRecord.
package com.forkingcode.bluetoothcompat;

import android.bluetooth.le.ScanRecord;
import android.util.SparseArray;

public class ScanRecordCompat {
    private final ScanRecord record;

    public ScanRecordCompat(ScanRecord record) {
        this.record = record;
    }

    public String getDeviceName() {
        return record.getDeviceName();
    }

    public SparseArray<byte[]> getManufacturerSpecificData() {
        return record.getManufacturerSpecificData();
    }
}
