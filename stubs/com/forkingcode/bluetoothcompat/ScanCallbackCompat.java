// Stand-in for bluetoothcompat (com.forkingcode.bluetoothcompat.ScanCallbackCompat): the scan callback that receives ScanResultCompat.
package com.forkingcode.bluetoothcompat;

import java.util.List;

public abstract class ScanCallbackCompat {
    public void onScanResult(int callbackType, ScanResultCompat result) {
    }

    public void onBatchScanResults(List<ScanResultCompat> results) {
    }

    public void onScanFailed(int errorCode) {
    }
}
