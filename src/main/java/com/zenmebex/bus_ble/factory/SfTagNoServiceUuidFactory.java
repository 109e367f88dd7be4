package com.zenmebex.bus_ble.factory;

import android.bluetooth.le.ScanResult;
import android.support.annotation.NonNull;

import com.zenmebex.base_model.config.TrackingDeviceType;

/**
 * SF tags whose advertisement carries no service UUID: matched by name and signal only. Devices,
 * scan-data rule and type code are those of SfTagFactory.
 */
class SfTagNoServiceUuidFactory extends SfTagFactory {

    public SfTagNoServiceUuidFactory(@NonNull TrackingDeviceType type) {
        super(type);
    }

    @Override
    public boolean matchesScan(@NonNull ScanResult result) {
        if (result.getScanRecord() != null && result.getScanRecord().getDeviceName() != null) {
            return result.getRssi() >= -80 && localNameSet.contains(result.getScanRecord().getDeviceName());
        }
        return false;
    }
}
