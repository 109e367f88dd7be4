package com.zenmebex.bus_ble.controller;

import android.bluetooth.BluetoothProfile;

import com.zenmebex.bus_ble.device.BleDevice;

public class ProximityController extends SFController {
    public ProximityController(BleDevice device) {
        super(device);
    }


    /**
     * Calculate the range to the client by interpreting the signal strength.
     * Subclasses should override this return the correct range if necessary.
     */
    @Override
    public Range getRange() {
        // Any state other than connected reports OUT_OF_RANGE, whatever the signal strength.
        if (device.getState() == BluetoothProfile.STATE_CONNECTED) {
            // Thresholds are inclusive: -60 is CLOSE, -61 to -80 is MEDIUM, and anything below -80
            // is LONG.
            if (device.getRssi() >= -60) {
                return Range.CLOSE;
            } else if (device.getRssi() >= -80) {
                return Range.MEDIUM;
            } else {
                return Range.LONG;
            }
        } else {
            return Range.OUT_OF_RANGE;
        }
    }


    /**
     * Return whether this type of device should scan in background.
     */
    @Override
    public boolean isBackgroundAllowed() {
        return true;

    }

    @Override
    public boolean isRangeReportable() {
        return true;

    }

    /**
     * Return whether this type of device can be scanned for by the client.
     */
    @Override
    public boolean isScanEnabled() {
        return true;
    }




}
