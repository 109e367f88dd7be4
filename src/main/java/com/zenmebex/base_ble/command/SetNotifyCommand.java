package com.zenmebex.base_ble.command;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.support.annotation.NonNull;

import com.zenmebex.base_ble.LiteBleConnector;
import com.zenmebex.base_core.log.XlogHelper;

import java.util.List;

public class SetNotifyCommand extends Command {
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
        if (device != null && device.getGatt() != null) {
            if (this.characteristic != null) {
                XlogHelper.logError("BLECommand", "set notify " + characteristic.getUuid() + " " + enable);
                enableNotification(characteristic, enable);
            }
        }

        // next is returned even when nothing was registered or written.
        return next;
    }

    /**
     * Does nothing once the gatt is gone, and writes nothing when the characteristic has no
     * descriptors.
     */
    private void enableNotification(@NonNull BluetoothGattCharacteristic characteristic, Boolean enable) {
        if (device != null && device.getGatt() != null) {
            // Descriptors are touched only when local notification registration returns true.
            if (device.getGatt().setCharacteristicNotification(characteristic, enable)) {
                List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
                if (descriptors != null) {
                    if (descriptors.size() > 0) {
                        for (BluetoothGattDescriptor descriptor : descriptors) {
                            if (descriptor != null) {
                                // Each non-null descriptor gets the enable- or disable-notification
                                // value, following enable. Each is written back to back within this
                                // call.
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
