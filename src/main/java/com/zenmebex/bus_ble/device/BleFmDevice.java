package com.zenmebex.bus_ble.device;

import com.zenmebex.base_model.config.TrackingDeviceType;
import com.zenmebex.bus_ble.ObjectTypes;
import com.zenmebex.bus_ble.controller.ParkingController;
import com.zenmebex.bus_ble.controller.SFController;

/**
 * Car beacon (with an FM transmitter): connected while the car runs, so its loss marks where
 * the car was parked. Parking and drive logic live in its ParkingController.
 */
public class BleFmDevice extends BleDevice {

    public BleFmDevice(String mac, String objectId, TrackingDeviceType type) {
        this(mac, objectId, null, type);
    }

    public BleFmDevice(String mac, String objectId, byte[] scanData, TrackingDeviceType type) {
        super(mac, objectId, scanData, type);
    }

    @Override
    protected SFController createController() {
        return new ParkingController(this);
    }

    @Override
    public String getType() {
        return ObjectTypes.PK_TYPE;
    }
}
