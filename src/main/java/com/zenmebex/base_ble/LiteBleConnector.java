/*
 * Manages one GATT connection to a BLE device, looked up by address through the BleManager's
 * adapter, and forwards GATT callbacks to a single GattListener. connect opens the link unless an
 * earlier attempt began within CONNECT_TIMEOUT_MS. Each state callback clears that throttle and
 * records the new state. On a successful connection it also reads RSSI and starts service
 * discovery. disconnect and cleanUp both close the gatt and mark the state disconnected. cleanUp
 * also clears the throttle and drops the device, so the next connect looks the device up again.
 */
package com.zenmebex.base_ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Build;

import com.zenmebex.base_ble.utils.GattUtils;
import com.zenmebex.base_ble.utils.HexUtils;
import com.zenmebex.base_ble.util.TimeFormatUtil;
import com.zenmebex.base_core.log.XlogHelper;

public class LiteBleConnector {
    private static final String TAG = "LiteBleConnector";

    private BleManager bleHost;
    private String address;
    private BluetoothDevice device;

    /**
     * Set by connect and again by onServicesDiscovered, and null after disconnect or cleanUp;
     * connect uses it to tell whether a link is open.
     */
    private BluetoothGatt gatt;

    public void setConnectState(int connectState) {
        LiteBleConnector.this.connectState = connectState;
    }

    public int getConnectState() {
        return connectState;
    }

    /**
     * Holds BluetoothProfile STATE_* values: the newState from onConnectionStateChange, or
     * STATE_DISCONNECTED after disconnect and cleanUp.
     */
    private int connectState;

    public interface GattListener {

        void onDisconnected();

        void onConnectionStateChanged(int status);


        void onServicesDiscovered2(BluetoothGatt gatt);

        void onRssiRead(BluetoothGatt gatt, int rssi, int status);

        void onCharacteristicWrite2(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status);

        void onDescriptorWrite2(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status);

        void onCharacteristicChanged2(final BluetoothGattCharacteristic characteristic);
    }

    /**
     * One listener at a time, replaced by each connect that actually opens a link; disconnect and
     * cleanUp do not clear it.
     */
    private GattListener listener;

    /**
     * Resolves the device at once; cleanUp may null it later, and connect then resolves it again.
     */
    public LiteBleConnector(BleManager bleHost, String address) {
        this.bleHost = bleHost;
        this.address = address;
        this.device = bleHost.getBluetoothAdapter().getRemoteDevice(address);
    }

    /**
     * Closes and drops gatt if one is open, then notifies the listener and marks the state
     * disconnected, even when no gatt existed; unlike cleanUp it leaves lastConnectTime as it is.
     */
    public void disconnect() {
        if (gatt != null) {
            XlogHelper.logError(TAG, "disConnect 被调用, address: " + gatt.getDevice().getAddress());//蓝牙close流程
            gatt.close();
            gatt = null;
        }


        if (listener != null) {
            listener.onDisconnected();
        }

        setConnectState(BluetoothProfile.STATE_DISCONNECTED);
    }

    /**
     * Unlike disconnect, this closes through GattUtils, does not notify the listener, and resets
     * lastConnectTime so the next connect is not throttled.
     */
    public void cleanUp() {
        if (gatt != null) {
            XlogHelper.logError(TAG, "cleanUp 被调用, address: " + gatt.getDevice().getAddress());//蓝牙close流程
            GattUtils.closeGatt(gatt);
            gatt = null;
            device = null;
        }

        lastConnectTime = 0;
        setConnectState(BluetoothProfile.STATE_DISCONNECTED);
    }

    /**
     * Epoch-ms time of the last connect that called connectGatt, where 0 means no attempt is
     * pending.
     */
    private long lastConnectTime = 0;

    private static final int CONNECT_TIMEOUT_MS = 15 * 1000;


    /**
     * Ignores calls made within CONNECT_TIMEOUT_MS of the last connection attempt.
     */
    public synchronized void connect(boolean autoConnect, GattListener gattListener) {
        // With lastConnectTime 0 the difference is huge and the call proceeds. If an attempt began
        // 5000 ms ago with no state callback since, 5000 < 15000 and the call returns doing
        // nothing.
        if (System.currentTimeMillis() - lastConnectTime < CONNECT_TIMEOUT_MS) {
            XlogHelper.logError(TAG, "connect 被调用，address: " + address + "，与第一次调用connect时间少于10000ms！");
            return;
        }

        if (device == null) {
            device = bleHost.getBluetoothAdapter().getRemoteDevice(address);
        }

        // With a gatt already open, this call only disconnects without stamping the time, so a
        // second connect is needed to open a new link.
        if (gatt != null) {
            XlogHelper.logError(TAG, "connect 被调用，address: " + device.getAddress() + "，this.bluetoothGatt != null, 调用disconnect()");
            disconnect();
        } else {
            XlogHelper.logError(TAG, "connect 被调用，address: " + device.getAddress()
                            + "，当前 connectStatus --> " + connectState + ", time: " + TimeFormatUtil.formatNow()
            );
            // Stamped before connectGatt so that overlapping calls within the timeout are refused.
            lastConnectTime = System.currentTimeMillis();
            this.listener = gattListener;
            // From API 23 the transport is forced to LE; older versions use the overload without a
            // transport argument.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                gatt = device.connectGatt(
                        bleHost.getContext(),
                        autoConnect,
                        gattCallback,
                        BluetoothDevice.TRANSPORT_LE);
            } else {
                gatt = device.connectGatt(
                        bleHost.getContext(),
                        autoConnect,
                        gattCallback);
            }
        }
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * One callback shared by every connectGatt call of this connector; it reaches outer state
     * through LiteBleConnector.this.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            XlogHelper.logError(TAG, "onConnectionStateChange: thread " + Thread.currentThread()
                    + " status -> " + status
                    + " newState -> " + newState
            );

            // Any state callback, success or failure, ends the pending attempt, so connect may be
            // called again straight away.
            lastConnectTime = 0;
            setConnectState(newState);

            // The listener hears the new state before the status check, so on failure it gets
            // onConnectionStateChanged and then onDisconnected from disconnect.
            listener.onConnectionStateChanged(newState);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                String msg = "Cannot connect device with error status: " + status + ", time: " + TimeFormatUtil.formatNow(); //我们没成功 -> 就要断开
                LiteBleConnector.this.disconnect();
                XlogHelper.logError(TAG, msg);
                return;
            }

            if (newState == BluetoothProfile.STATE_CONNECTED) {
                XlogHelper.logError(TAG, "Connected to GATT server." +
                                " Address: " + gatt.getDevice().getAddress()
                                + ", deviceName: " + gatt.getDevice().getName()
                                + " time: " + TimeFormatUtil.formatNow()
                );

                // Both results come back asynchronously, through onReadRemoteRssi and
                // onServicesDiscovered.
                gatt.readRemoteRssi();
                XlogHelper.logError(TAG, "Attempting to start service discovery: " + gatt.discoverServices());
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                XlogHelper.logError(TAG, "Disconnected from GATT server."
                                + " Address: " + gatt.getDevice().getAddress()
                                + ", deviceName: " + gatt.getDevice().getName()
                                + ", time: " + TimeFormatUtil.formatNow()
                );
                LiteBleConnector.this.disconnect();
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            // The callback's gatt is stored even when discovery failed.
            LiteBleConnector.this.gatt = gatt;

            if (status == BluetoothGatt.GATT_SUCCESS) {
                XlogHelper.logError(TAG, "onServicesDiscovered succeeded");

                listener.onServicesDiscovered2(gatt);
            } else {
                XlogHelper.logError(TAG, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {

                XlogHelper.logError(TAG, "mac: " + gatt.getDevice().getAddress()
                        + " onCharacteristicRead: "
                        + characteristic.getUuid().toString()
                        + ", value: " + HexUtils.toHexString(characteristic.getValue())
                );

                // Successful reads go to the same listener method as notifications, so the
                // listener sees both the same way.
                listener.onCharacteristicChanged2(characteristic);
            } else {
                XlogHelper.logError(TAG, "mac: " + gatt.getDevice().getAddress()
                        + " onCharacteristicRead: " + characteristic.getUuid().toString()
                        + ", failed with status: " + status
                );
            }
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt,
                                            final BluetoothGattCharacteristic characteristic) {
            XlogHelper.logError(TAG, "mac: " + gatt.getDevice().getAddress()
                    + " onCharacteristicChanged: " + characteristic.getUuid().toString()
                    + ", value: " + HexUtils.toHexString(characteristic.getValue())
            );

            listener.onCharacteristicChanged2(characteristic);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

            if (status == BluetoothGatt.GATT_SUCCESS) {
                XlogHelper.logError(TAG, "mac: " + gatt.getDevice().getAddress()
                        + " onCharacteristicWrite: " + characteristic.getUuid().toString()
                        + ", value: " + HexUtils.toHexString(characteristic.getValue())
                );
            } else {
                XlogHelper.logError(TAG, "mac: " + gatt.getDevice().getAddress()
                        + " onCharacteristicWrite: " + characteristic.getUuid().toString()
                        + ", failed with status: " + status
                );
            }

            // Forwarded whatever the status, unlike reads and RSSI, so the listener must check the
            // status itself.
            listener.onCharacteristicWrite2(gatt, characteristic, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {

            XlogHelper.logError(TAG,
                    "mac: " + gatt.getDevice().getAddress()
                            + " onReadRemoteRssi for [" + gatt.getDevice().getAddress()
                            + "] rssi: " + rssi + " , status: " + status
            );

            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Failed RSSI reads are only logged.
                listener.onRssiRead(gatt, rssi, status);
            }
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
            XlogHelper.logError(TAG, "mac: " + gatt.getDevice().getAddress()
                            + " onDescriptorWrite: " + descriptor.getUuid().toString()
                            + ", value: " + HexUtils.toHexString(descriptor.getValue())
            );
            // Forwarded with its status whether or not the write succeeded.
            listener.onDescriptorWrite2(gatt, descriptor, status);
        }

    };
}
