/*
 * Queues one GATT characteristic write. Each constructor turns its input into a byte payload; the
 * DataType constructors let the characteristic encode an integer at offset 0 and copy the result.
 * execute gets the gatt from the connector and writes only when both the gatt and the
 * characteristic exist, then hands back next so the queue can move on.
 */
package com.zenmebex.base_ble.command;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.zenmebex.base_ble.LiteBleConnector;
import com.zenmebex.base_core.log.XlogHelper;

import java.util.Arrays;

/**
 * The payload is stored on the characteristic when the command is built and kept by the command,
 * and execute puts the kept payload back on the characteristic before writing it, so building
 * another command on the same characteristic does not change what this one sends.
 */
public class BLEWriteCommand extends Command {
    LiteBleConnector device;
    BluetoothGattCharacteristic characteristic;
    /**
     * Private copy of the payload. It stays null when a DataType constructor gets a null
     * characteristic or when the byte array given is null, and then execute sends whatever the
     * characteristic already holds.
     */
    byte[] value;

    public BLEWriteCommand(LiteBleConnector device, BluetoothGattCharacteristic characteristic, Byte data) {
        this.device = device;
        this.characteristic = characteristic;
        byte[] dataByte = new byte[1];
        // data is unboxed here, so a null Byte throws NullPointerException.
        dataByte[0] = data;
        this.value = dataByte.clone();
        if (characteristic != null) {
            this.characteristic.setValue(dataByte);
        }
    }


    public BLEWriteCommand(LiteBleConnector device, BluetoothGattCharacteristic characteristic, byte[] data) {
        this.device = device;
        this.characteristic = characteristic;
        this.value = data == null ? null : data.clone();
        if (characteristic != null) {
            this.characteristic.setValue(data);
        }
    }

    public BLEWriteCommand(LiteBleConnector device, BluetoothGattCharacteristic characteristic, DataType dataType, int value) {
        this.device = device;
        this.characteristic = characteristic;
        // UINT8 is the default width; the switch only changes it for UINT16.
        int format = BluetoothGattCharacteristic.FORMAT_UINT8;
        switch (dataType) {
            case UINT8:
                format = BluetoothGattCharacteristic.FORMAT_UINT8;
                break;
            case UINT16:
                format = BluetoothGattCharacteristic.FORMAT_UINT16;
                break;
        }
        if (this.characteristic != null) {
            this.characteristic.setValue(value, format, 0); //note that offset is fixed
            // Copying what the characteristic now holds makes the payload the encoded bytes rather
            // than the int.
            this.value = this.characteristic.getValue().clone();
        }
    }

    public BLEWriteCommand(LiteBleConnector device, BluetoothGattCharacteristic characteristic, DataType dataType, int value, int writeType) {
        this.device = device;
        this.characteristic = characteristic;
        int format = 17;
        switch (dataType) {
            case UINT8:
                format = 17;
                break;
            case UINT16:
                format = 18;
                break;
        }
        if (this.characteristic != null) {
            // The write type is set on the shared characteristic object and execute never resets
            // it, so it also applies to later writes of that characteristic.
            this.characteristic.setWriteType(writeType);
            this.characteristic.setValue(value, format, 0); //note that offset is fixed
            this.value = this.characteristic.getValue().clone();
        }
    }

    @Override
    public Command execute() {
        BluetoothGatt gatt = null;
        if (device != null) {
            gatt = device.getGatt();
        }
        if (gatt != null && characteristic != null) {
            if (value != null) {
                characteristic.setValue(value);
            }
            XlogHelper.logError("BLECommand", "execute write " + characteristic.getUuid() + " with " + String.format("%s", Arrays.toString(characteristic.getValue())));
            gatt.writeCharacteristic(characteristic);
            // next is returned whether or not the write call succeeds, and also when nothing was
            // written.
            return next;
        } else {
            return next;
        }
    }


    public enum DataType {
        UINT8, UINT16
    }


}
