/*
 * Turns notifications for one characteristic on or off. execute checks the connector and
 * characteristic, then enableNotification registers the state with the gatt and, if that is
 * accepted, writes the matching value to the client configuration descriptor. The command returns
 * next at once, without waiting for the descriptor write.
 */
package com.zenmebex.base_ble.command;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.support.annotation.NonNull;

import com.zenmebex.base_ble.LiteBleConnector;
import com.zenmebex.base_core.log.XlogHelper;

import java.util.List;
import java.util.UUID;

public class SetNotifyCommand extends Command {
    /**
     * UUID of the Bluetooth client characteristic configuration descriptor, compared against each
     * descriptor of the characteristic.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private LiteBleConnector device;
    private BluetoothGattCharacteristic characteristic;
    private boolean enable;

    public SetNotifyCommand(LiteBleConnector device, BluetoothGattCharacteristic characteristic, boolean enable) {
        this.device = device;
        this.characteristic = characteristic;
        this.enable = enable;
    }

    @Override
    public Command execute() {
        // The gatt is checked again inside enableNotification, since it is fetched from the
        // connector on each call.
        if (device != null && device.getGatt() != null) {
            if (this.characteristic != null) {
                XlogHelper.logError("BLECommand", "set notify " + characteristic.getUuid() + " " + enable);
                enableNotification(characteristic, enable);
            }
        }

        return next;
    }

    /**
     * Does nothing once the gatt is gone, and writes nothing when the characteristic has no
     * client configuration descriptor.
     */
    private void enableNotification(@NonNull BluetoothGattCharacteristic characteristic, Boolean enable) {
        if (device != null && device.getGatt() != null) {
            // Local registration comes first; when the gatt rejects it, no descriptor is written.
            // A null or empty descriptor list also ends the call without a write.
            if (device.getGatt().setCharacteristicNotification(characteristic, enable)) {
                List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
                if (descriptors != null) {
                    if (descriptors.size() > 0) {
                        for (BluetoothGattDescriptor descriptor : descriptors) {
                            // Null entries and descriptors with other UUIDs are passed over.
                            if (descriptor != null && CLIENT_CONFIG.equals(descriptor.getUuid())) {
                                // Only the client configuration descriptor gets the enable- or
                                // disable-notification value, following enable: one write, as the
                                // stack takes one at a time.
                                descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                                        : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                                device.getGatt().writeDescriptor(descriptor);
                            }
                        }
                    }
                }
            }
        }
    }
}
