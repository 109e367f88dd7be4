/*
 * Follows a Pebble watch's connection through PebbleKit broadcasts rather than signal strength.
 * startSearching registers connected and disconnected receivers that feed updateState. getRange
 * maps the connected state to CLOSE and everything else to OUT_OF_RANGE.
 */
package com.zenmebex.bus_ble.controller;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.getpebble.android.kit.PebbleKit;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.bus_ble.device.BleDevice;

public class PebbleWatchController extends SFController {

    /**
     * The context and receivers from the last startSearching, kept so a repeat call can unregister
     * them from the same context before registering new ones.
     */
    private Context receiverContext;
    private BroadcastReceiver connectedReceiver;
    private BroadcastReceiver disconnectedReceiver;

    public PebbleWatchController(BleDevice device) {
        super(device);
    }

    /**
     * Calculate the range to the client from the connection state.
     * Subclasses should override this return the correct range if necessary.
     */
    @Override
    public Range getRange() {
        // RSSI is not consulted; only the connection state decides the range.
        if (device.getState() == BluetoothProfile.STATE_CONNECTED) {
            return Range.CLOSE;
        } else {
            return Range.OUT_OF_RANGE;
        }
    }

    /**
     * Return whether this type of device can be scanned for by the client.
     */
    @Override
    public boolean isScanEnabled() {
        return true;
    }

    @Override
    public String getTypeName() {
        return "pebble_watch";
    }

    @Override
    public boolean isRangeReportable() {
        return false;
    }

    /**
     * Follows the Pebble app's watch connection: state 2 while connected, 0 otherwise.
     */
    public void startSearching() {
        // Receivers are registered on getContext2, and that context is stored for later
        // unregistering.
        Context context = BluetoothHelper.getInstance().getContext2();
        if (receiverContext != null) {
            receiverContext.unregisterReceiver(connectedReceiver);
            receiverContext.unregisterReceiver(disconnectedReceiver);
        }
        receiverContext = context;
        connectedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                updateState(BluetoothProfile.STATE_CONNECTED);
            }
        };
        PebbleKit.registerPebbleConnectedReceiver(context, connectedReceiver);
        disconnectedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                updateState(BluetoothProfile.STATE_DISCONNECTED);
            }
        };
        PebbleKit.registerPebbleDisconnectedReceiver(context, disconnectedReceiver);
        // The current state is read once here, so the device is set correctly without waiting for
        // a broadcast.
        updateState(PebbleKit.isWatchConnected(context) ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED);
    }
}
