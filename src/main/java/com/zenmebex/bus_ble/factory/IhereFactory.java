/*
 * Produces IhereDevice objects for the type registered under ihereFactoryId. matchesScan filters
 * scans by advertised name and signal strength, and the two create methods build a device from an
 * address and hardware version or from a stored nearby-device model.
 */
package com.zenmebex.bus_ble.factory;

import android.bluetooth.le.ScanResult;
import android.support.annotation.NonNull;

import com.zenmebex.base_model.config.TrackingDeviceType;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.bus_ble.device.IhereDevice;
import com.zenmebex.bus_ble.discovery.NearbyBluetoothModel;

class IhereFactory extends TrackingDeviceFactory {
    public IhereFactory(@NonNull TrackingDeviceType type) {
        super(type);
    }

    @Override
    public boolean matchesScan(@NonNull ScanResult result) {
        if (result.getScanRecord() != null && result.getScanRecord().getDeviceName() != null) {
            String deviceName = result.getScanRecord().getDeviceName();
            // Only names in the type's local-name set pass, compared in exact case. The RSSI must
            // be at least -80 dBm: -70 is accepted and -90 is rejected.
            return result.getRssi() >= -80 && localNameSet.contains(deviceName);
        }
        return false;
    }

    @Override
    public BleDevice createDevice(@NonNull String macAddress, @NonNull String hardwareVersion) {
        return new IhereDevice(macAddress, hardwareVersion, getDeviceType());
    }

    @Override
    public BleDevice createDeviceFromModel(@NonNull NearbyBluetoothModel device) {
        // Any non-empty scan data is enough here, even a single byte. Null or empty data returns
        // null.
        if (device.getScanData() != null && device.getScanData().length > 0) {
            return new IhereDevice(device.getMacAddress(), device.getHardwareVersion(), device.getScanData(), getDeviceType());
        }
        return null;
    }

    @Override
    public String getTypeCode() {
        return "be";
    }
}
