/*
 * Starts a read of one characteristic when the connector has a gatt, and always returns next
 * without waiting for the result.
 */
package com.zenmebex.base_ble.command;

import android.bluetooth.BluetoothGattCharacteristic;

import com.zenmebex.base_ble.LiteBleConnector;
import com.zenmebex.base_core.log.XlogHelper;

public class ReadCommand extends Command {
    LiteBleConnector device;
    BluetoothGattCharacteristic characteristic;

    public ReadCommand(LiteBleConnector device, BluetoothGattCharacteristic characteristic) {
        this.device = device;
        this.characteristic = characteristic;
    }

    @Override
    public Command execute() {
        if (device != null && device.getGatt() != null) {
            // The characteristic must be non-null here, as getUuid is called on it before the
            // read.
            XlogHelper.logError("BLECommand", "read char" + characteristic.getUuid());
            device.getGatt().readCharacteristic(characteristic);
        }
        return next;
    }
}
