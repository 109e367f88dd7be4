/*
 * Turns scan results and stored nearby-device models into BleFmDevice objects for the type that
 * createFactory builds under carBeaconFactoryId. matchesScan decides from the advertised name and
 * signal strength whether a scan belongs to this type, and the create methods then build the
 * device.
 */
package com.zenmebex.bus_ble.factory;

import android.bluetooth.le.ScanResult;
import android.support.annotation.NonNull;

import com.zenmebex.base_model.config.TrackingDeviceType;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.bus_ble.device.BleFmDevice;
import com.zenmebex.bus_ble.discovery.NearbyBluetoothModel;

class CarBeaconFactory extends TrackingDeviceFactory {
    public CarBeaconFactory(@NonNull TrackingDeviceType type) {
        super(type);
    }

    @Override
    public boolean matchesScan(@NonNull ScanResult result) {
        if (result.getScanRecord() != null && result.getScanRecord().getDeviceName() != null) {
            String deviceName = result.getScanRecord().getDeviceName();
            // A match needs an RSSI of -80 dBm or stronger and an advertised name in the type's
            // local-name set. For example, -80 passes and -81 fails. Names are compared in their
            // exact case.
            return result.getRssi() >= -80 && localNameSet.contains(deviceName);
        }
        return false;
    }

    @Override
    public BleDevice createDevice(@NonNull String macAddress, @NonNull String hardwareVersion) {
        return new BleFmDevice(macAddress, hardwareVersion, getDeviceType());
    }

    @Override
    public BleDevice createDeviceFromModel(@NonNull NearbyBluetoothModel device) {
        // Scan data must hold at least three bytes. Null or shorter data returns null instead of a
        // device.
        if (device.getScanData() != null && device.getScanData().length > 2) {
            return new BleFmDevice(device.getMacAddress(), device.getHardwareVersion(), device.getScanData(), getDeviceType());
        }
        return null;
    }

    @Override
    public String getTypeCode() {
        return "pk";
    }
}
