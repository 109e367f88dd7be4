/*
 * Turns notifications for one characteristic on or off through a descriptor chosen by UUID. It
 * writes the enable or disable value to that descriptor, then registers the same state locally
 * with the gatt. Every path returns next, whether the step ran, failed or was skipped.
 */
package com.zenmebex.base_ble.command;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.zenmebex.base_ble.LiteBleConnector;
import com.zenmebex.base_core.log.XlogHelper;

import java.util.UUID;

public class DescriptorNotifyCommand extends Command {
    private LiteBleConnector device;
    private BluetoothGattCharacteristic characteristic;
    private UUID descriptorUuid;
    private boolean enable;

    public DescriptorNotifyCommand(LiteBleConnector device, BluetoothGattCharacteristic characteristic, UUID descriptorUUID, boolean enable) {
        this.device = device;
        this.enable = enable;
        this.characteristic = characteristic;
        this.descriptorUuid = descriptorUUID;
    }

    @Override
    public Command execute() {
        if (device != null && device.getGatt() != null) {
            if (this.characteristic != null) {
                BluetoothGattDescriptor descriptor = this.characteristic.getDescriptor(descriptorUuid);
                // A characteristic without the requested descriptor logs code 2, and nothing is
                // written or registered.
                if (descriptor == null) {
                    XlogHelper.logError("BLECommand", "execute set notify error ! code = 2");
                    return next;
                }
                try {
                    XlogHelper.logError("BLECommand", "execute set notify " + characteristic.getUuid() + ", descriptorUUID " + descriptorUuid.toString() + " " + enable);
                    // The descriptor value and the local registration both follow enable.
                    descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                    device.getGatt().writeDescriptor(descriptor);
                    // The local registration comes after the descriptor write and runs even if
                    // that write was not started.
                    device.getGatt().setCharacteristicNotification(characteristic, enable);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Returning from finally drops any exception after its stack trace is printed.
                    return next;
                }
            }
        }
        // Code 1 covers a missing connector, gatt or characteristic.
        XlogHelper.logError("BLECommand", "execute set notify error ! code = 1");
        return next;
    }
}
