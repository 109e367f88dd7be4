/*
 * Produces BleFmDevice objects for the type registered under zusFactoryId, using the same device
 * class as CarBeaconFactory. A scan matches on its advertised name and signal strength, and
 * devices are built from an address or from a nearby-device model holding scan data.
 */
package com.zenmebex.bus_ble.factory;

import android.bluetooth.le.ScanResult;
import android.support.annotation.NonNull;

import com.zenmebex.base_model.config.TrackingDeviceType;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.bus_ble.device.BleFmDevice;
import com.zenmebex.bus_ble.discovery.NearbyBluetoothModel;

final class ZusFactory extends TrackingDeviceFactory {
    public ZusFactory(@NonNull TrackingDeviceType type) {
        super(type);
    }

    @Override
    public boolean matchesScan(@NonNull ScanResult result) {
        if (result.getScanRecord() != null && result.getScanRecord().getDeviceName() != null) {
            String deviceName = result.getScanRecord().getDeviceName();
            // The name must be one of the type's local names in its exact case, and the RSSI must
            // be at least -80 dBm. For example, -80 passes and -81 fails.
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
        // At least three bytes of scan data are required. With less, or none, the method returns
        // null.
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
