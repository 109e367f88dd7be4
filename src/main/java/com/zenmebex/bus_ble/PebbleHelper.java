/*
 * Decides whether a watch can be added: hasPebbleWatch scans BluetoothHelper's registry for a
 * PebbleWatchObject, the availability and create-if-installed methods refuse when one is found,
 * and otherwise they ask PebbleKit whether a watch is connected. Created watches get a fixed id
 * and name and have searching started before they are returned.
 */
package com.zenmebex.bus_ble;

import android.content.Context;

import com.getpebble.android.kit.PebbleKit;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.bus_ble.device.PebbleWatchObject;

public class PebbleHelper {

    private Context context;

    public PebbleHelper(Context context) {
        this.context = context;
    }

    public boolean hasPebbleWatch() {
        // True as soon as any registered device is a PebbleWatchObject; an empty registry gives
        // false.
        for (BleDevice device : BluetoothHelper.getInstance().getObjectsById().values()) {
            if (device instanceof PebbleWatchObject) {
                return true;
            }
        }
        return false;
    }

    public boolean isPebbleAvailable() {
        // if there is already a Pebble in the system, return false
        if (hasPebbleWatch()) {
            return false;
        }
        return PebbleKit.isWatchConnected(context);
    }

    public PebbleWatchObject createPebbleWatch() {
        // Unlike createPebbleWatchIfInstalled, this skips both the existing-watch check and isWatchConnected.
        PebbleWatchObject watch = new PebbleWatchObject("pebble_watch", "Pebble Watch");
        watch.getController().startSearching();
        return watch;
    }

    public PebbleWatchObject createPebbleWatchIfInstalled() {
        // Returns null both when a watch is already registered and when PebbleKit reports none
        // connected, so callers cannot tell the two cases apart from the result.
        if (hasPebbleWatch()) {
            return null;
        }
        if (PebbleKit.isWatchConnected(context)) {
            PebbleWatchObject watch = new PebbleWatchObject("pebble_watch", "Pebble Watch");
            watch.getController().startSearching();
            return watch;
        }
        return null;
    }

}
