/*
 * Produces CubeDevice objects for the type registered under cubeFactoryId. A scan is accepted by
 * its advertised name and signal strength, and devices are built from an address and hardware
 * version or from a nearby-device model.
 */
package com.zenmebex.bus_ble.factory;

import android.bluetooth.le.ScanResult;
import android.support.annotation.NonNull;

import com.zenmebex.base_model.config.TrackingDeviceType;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.bus_ble.device.CubeDevice;
import com.zenmebex.bus_ble.discovery.NearbyBluetoothModel;

class CubeFactory extends TrackingDeviceFactory {
    public CubeFactory(@NonNull TrackingDeviceType type) {
        super(type);
    }

    @Override
    public boolean matchesScan(@NonNull ScanResult result) {
        if (result.getScanRecord() != null && result.getScanRecord().getDeviceName() != null) {
            String deviceName = result.getScanRecord().getDeviceName();
            // The RSSI must be -80 dBm or above, so -79 passes and -85 fails. The name must
            // appear, in its exact case, among the type's local names.
            return result.getRssi() >= -80 && localNameSet.contains(deviceName);
        }
        return false;
    }

    @Override
    public BleDevice createDevice(@NonNull String macAddress, @NonNull String hardwareVersion) {
        return new CubeDevice(macAddress, hardwareVersion, getDeviceType());
    }

    @Override
    public BleDevice createDeviceFromModel(@NonNull NearbyBluetoothModel device) {
        // No length or null check is made here. The model's scan data goes to CubeDevice as it is.
        return new CubeDevice(device.getMacAddress(), device.getHardwareVersion(), device.getScanData(), getDeviceType());
    }

    @Override
    public String getTypeCode() {
        return "be";
    }
}
