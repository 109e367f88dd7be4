package com.zenmebex.bus_ble.device;

import com.zenmebex.base_model.config.TrackingDeviceType;
import com.zenmebex.bus_ble.ObjectTypes;

/**
 * The project's own tag: button, ring, ringtone, separation alert (all in BleDevice).
 */
public class SfTagDevice extends BleDevice {

    public SfTagDevice(String mac, String objectId, TrackingDeviceType type) {
        this(mac, objectId, null, type);
    }

    public SfTagDevice(String mac, String objectId, byte[] scanData, TrackingDeviceType type) {
        super(mac, objectId, scanData, type);
    }

    @Override
    public String getType() {
        return ObjectTypes.BE_TYPE;
    }
}
