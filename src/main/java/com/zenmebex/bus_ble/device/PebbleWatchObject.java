package com.zenmebex.bus_ble.device;

import com.zenmebex.bus_ble.ObjectTypes;
import com.zenmebex.bus_ble.controller.PebbleWatchController;
import com.zenmebex.bus_ble.controller.SFController;

/**
 * A Pebble watch, tracked through the Pebble app's connection state rather than a GATT link.
 */
public class PebbleWatchObject extends BleDevice {

    public PebbleWatchObject(String objectId, String name) {
        super(null, objectId, null, null);
    }

    @Override
    protected SFController createController() {
        return new PebbleWatchController(this);
    }

    @Override
    public PebbleWatchController getController() {
        return (PebbleWatchController) controller;
    }

    @Override
    public String getType() {
        return ObjectTypes.PW_TYPE;
    }
}
