package com.zenmebex.bus_ble.discovery;

/**
 * Told about each advertisement of a supported device that is not one of the user's objects.
 */
public interface DeviceDiscoveryListener {
    void onDeviceDetected(NearbyBluetoothModel device);
}
