package com.zenmebex.bus_ble.device;

import com.zenmebex.base_model.config.TrackingDeviceType;
import com.zenmebex.bus_ble.ObjectTypes;

/**
 * Cube tag: a third-party tag on the standard alert services, handled like an SF tag.
 */
public class CubeDevice extends BleDevice {

    public CubeDevice(String mac, String objectId, TrackingDeviceType type) {
        this(mac, objectId, null, type);
    }

    public CubeDevice(String mac, String objectId, byte[] scanData, TrackingDeviceType type) {
        super(mac, objectId, scanData, type);
    }

    @Override
    public String getType() {
        return ObjectTypes.BE_TYPE;
    }
}
