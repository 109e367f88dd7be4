/*
 * Produces SfTagDevice objects for the type registered under sfTagFactoryId. Matching is stricter
 * than the name-only factories: besides the advertised name and signal strength, the scan must
 * advertise BleDevice.serviceUuid among its service UUIDs. A matched device is then built from an
 * address or from a nearby-device model with enough scan data.
 */
package com.zenmebex.bus_ble.factory;

import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;
import android.support.annotation.NonNull;

import com.zenmebex.base_model.config.TrackingDeviceType;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.bus_ble.device.SfTagDevice;
import com.zenmebex.bus_ble.discovery.NearbyBluetoothModel;

import java.util.List;

class SfTagFactory extends TrackingDeviceFactory {

    public SfTagFactory(@NonNull TrackingDeviceType type) {
        super(type);
    }

    @Override
    public boolean matchesScan(@NonNull ScanResult result) {
        if (result.getScanRecord() != null && result.getScanRecord().getDeviceName() != null) {
            String deviceName = result.getScanRecord().getDeviceName();
            // The name and RSSI test comes first: exact-case membership in the local-name set and
            // -80 dBm or stronger. If either fails, the method falls through to false.
            if (result.getRssi() >= -80 && localNameSet.contains(deviceName)) {
                List<ParcelUuid> serviceUuids = result.getScanRecord().getServiceUuids();
                // A scan record may carry no service UUID list. In that case the scan is rejected
                // even when the name and signal match.
                if (serviceUuids != null) {
                    for (ParcelUuid uuid : serviceUuids) {
                        // One matching entry among several advertised UUIDs is enough to accept
                        // the scan.
                        if (uuid.getUuid().equals(BleDevice.serviceUuid)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public BleDevice createDevice(@NonNull String macAddress, @NonNull String hardwareVersion) {
        return new SfTagDevice(macAddress, hardwareVersion, getDeviceType());
    }

    @Override
    public BleDevice createDeviceFromModel(@NonNull NearbyBluetoothModel device) {
        // Three or more bytes of scan data and a non-null device type are both required. Otherwise
        // null is returned.
        if (device.getScanData() != null && device.getScanData().length > 2 && getDeviceType() != null) {
            return new SfTagDevice(device.getMacAddress(), device.getHardwareVersion(), device.getScanData(), getDeviceType());
        }
        return null;
    }

    @Override
    public String getTypeCode() {
        return "be";
    }
}
