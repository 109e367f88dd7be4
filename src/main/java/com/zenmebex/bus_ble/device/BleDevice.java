package com.zenmebex.bus_ble.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenmebex.base_ble.BleManager;
import com.zenmebex.base_ble.LiteBleConnector;
import com.zenmebex.base_ble.command.BLEWriteCommand;
import com.zenmebex.base_ble.command.Command;
import com.zenmebex.base_ble.command.CommandQueue;
import com.zenmebex.base_ble.command.SetNotifyCommand;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.config.TrackingDeviceType;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.bus_ble.R;
import com.zenmebex.bus_ble.controller.ProximityController;
import com.zenmebex.bus_ble.controller.SFController;
import com.zenmebex.bus_ble.event.CameraDoingEvent;
import com.zenmebex.bus_ble.manager.PhoneRinger;
import com.zenmebex.bus_ble.manager.MessageSink;
import com.zenmebex.bus_ble.manager.QuietZoneManager2;
import com.zenmebex.bus_ble.manager.ZoneTask;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.UUID;

/**
 * One tracked BLE object. An advertisement of a device that is not connected starts a GATT
 * connection; once the services are known, notifications are switched on and the settings are
 * written through a command queue that moves on with each write callback. The connection state
 * goes to the controller; a loss of the connection (or a weak signal, below the object's alert
 * threshold) raises the separation alert after the leash delay, through QuietZoneManager2.
 */
public abstract class BleDevice implements LiteBleConnector.GattListener {
    private static final String TAG = "BleDevice";

    //------------------ GATT profile of the tags, kept in one place ------------------

    /**
     * Service the SF tags advertise. It carries the button and ringtone characteristics.
     */
    public static UUID serviceUuid = uuid16(0xFFE0);
    /**
     * Notifies a non-zero first byte when the tag's button is pressed.
     */
    protected static final UUID BUTTON_CHAR = uuid16(0xFFE1);
    /**
     * Takes a ringtone as one byte per note.
     */
    protected static final UUID RINGTONE_CHAR = uuid16(0xFFE2);
    /**
     * Standard Immediate Alert (ring now) and Link Loss (ring when the phone is lost) services,
     * both written through the Alert Level characteristic.
     */
    protected static final UUID IMMEDIATE_ALERT_SERVICE = uuid16(0x1802);
    protected static final UUID LINK_LOSS_SERVICE = uuid16(0x1803);
    protected static final UUID ALERT_LEVEL_CHAR = uuid16(0x2A06);
    protected static final UUID BATTERY_SERVICE = uuid16(0x180F);
    protected static final UUID BATTERY_LEVEL_CHAR = uuid16(0x2A19);
    protected static final UUID CLIENT_CONFIG_DESCRIPTOR = uuid16(0x2902);
    protected static final byte ALERT_NONE = 0x00;
    protected static final byte ALERT_HIGH = 0x02;

    /**
     * getTransportType: the object is located through this phone (it is connected to it).
     */
    public static final int TRANSPORT_PHONE = 2;
    private static final long RSSI_INTERVAL_MS = 5000;
    /**
     * A queued GATT operation whose callback does not come within this time (it was refused or
     * failed) no longer holds up the queue.
     */
    private static final long GATT_OP_TIMEOUT_MS = 3000;

    protected static UUID uuid16(int shortUuid) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", shortUuid));
    }

    private final String address;
    private final String objectId;
    private final TrackingDeviceType deviceType;
    private final SfObject sfObject;
    private final LocationRecord locationRecord = new LocationRecord();
    protected final SFController controller;
    protected final Handler handler = new Handler(Looper.getMainLooper());

    private byte[] manufacturerData;
    private int state = BluetoothProfile.STATE_DISCONNECTED;
    private int rssi;
    private LiteBleConnector connector;
    private CommandQueue queue = newQueue();
    private BluetoothGatt gatt;
    private List<Integer> ringtone;
    private boolean muted;
    private boolean ringing;
    private boolean ringRequested;
    private boolean cameraMode;
    private boolean background;
    private boolean released;
    private SeparationTask pendingAlert;
    private volatile Command running;

    protected BleDevice(String address, String objectId, byte[] scanData, TrackingDeviceType deviceType) {
        this.address = address;
        this.objectId = objectId;
        this.manufacturerData = scanData;
        this.deviceType = deviceType;
        this.sfObject = new SfObject(objectId);
        this.controller = createController();
    }

    protected SFController createController() {
        return new ProximityController(this);
    }

    /**
     * The ObjectTypes code of this kind of device.
     */
    public abstract String getType();

    public String getObjectId() {
        return objectId;
    }

    /**
     * The id the account's location reports use for this device.
     */
    public String getDeviceId() {
        return objectId;
    }

    public String getAddress() {
        return address;
    }

    public TrackingDeviceType getDeviceType() {
        return deviceType;
    }

    public SFController getController() {
        return controller;
    }

    public SfObject getSfObject() {
        return sfObject;
    }

    public LocationRecord getLocationRecord() {
        return locationRecord;
    }

    /**
     * BluetoothProfile state: 2 connected, 0 not.
     */
    public int getState() {
        return state;
    }

    /**
     * Set by the controller, which owns the state changes.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getRssi() {
        return rssi;
    }

    public int getTransportType() {
        return state == BluetoothProfile.STATE_CONNECTED ? TRANSPORT_PHONE : 0;
    }

    public void setManufacturerData(byte[] data) {
        if (data != null) {
            manufacturerData = data;
        }
    }

    protected byte[] getManufacturerData() {
        return manufacturerData;
    }

    /**
     * An advertisement of this device arrived (foreground or background scan).
     */
    public void onScanDataReceived() {
        if (released || address == null || state == BluetoothProfile.STATE_CONNECTED) {
            return;
        }
        BleManager bleManager = BluetoothHelper.getInstance().getBleManager();
        if (bleManager == null) {
            return;
        }
        if (connector == null) {
            connector = new LiteBleConnector(bleManager, address);
        }
        // Devices the client does not scan for keep a standing (auto) connection instead.
        connector.connect(!controller.isScanEnabled(), this);
    }

    public void onAppStateChanged(boolean background) {
        this.background = background;
        if (!background) {
            readRssiLater();
        }
    }

    public void release(String reason) {
        XlogHelper.logError(TAG, "release " + objectId + ": " + reason);
        released = true;
        cancelSeparationAlert();
        handler.removeCallbacksAndMessages(null);
        if (connector != null) {
            connector.cleanUp();
        }
        gatt = null;
        state = BluetoothProfile.STATE_DISCONNECTED;
    }

    //------------------------------ user commands ------------------------------

    /**
     * Rings the tag; if it is not connected, it rings as soon as it connects.
     */
    public void startRing() {
        if (gatt == null) {
            ringRequested = true;
            onScanDataReceived();
            return;
        }
        ringRequested = false;
        if (write(IMMEDIATE_ALERT_SERVICE, ALERT_LEVEL_CHAR, new byte[]{ALERT_HIGH})) {
            ringing = true;
            controller.notifyChanged();
        }
    }

    public void stopRing() {
        ringRequested = false;
        if (ringing) {
            ringing = false;
            write(IMMEDIATE_ALERT_SERVICE, ALERT_LEVEL_CHAR, new byte[]{ALERT_NONE});
            controller.notifyChanged();
        }
    }

    public boolean isRinging() {
        return ringing;
    }

    /**
     * The tone the tag plays when it rings, one note per value; written now or on connection.
     */
    public void setRingtone(List<Integer> tone) {
        ringtone = tone;
        writeRingtone();
    }

    private void writeRingtone() {
        if (ringtone == null || gatt == null) {
            return;
        }
        byte[] data = new byte[ringtone.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (int) ringtone.get(i);
        }
        write(serviceUuid, RINGTONE_CHAR, data);
    }

    /**
     * While on, the tag's button works as the camera shutter.
     */
    public void setCameraMode(boolean cameraMode) {
        this.cameraMode = cameraMode;
    }

    /**
     * Sends the object's separation-alert setting to the tag (it beeps on link loss when the alert
     * is on and not muted) and drops a pending alert that was switched off.
     */
    public void applyLeashSetting() {
        write(LINK_LOSS_SERVICE, ALERT_LEVEL_CHAR, new byte[]{isLeashOn() && !muted ? ALERT_HIGH : ALERT_NONE});
        if (!isLeashOn()) {
            cancelSeparationAlert();
        }
    }

    public void mute() {
        if (!muted) {
            muted = true;
            applyLeashSetting();
        }
    }

    public void unmute() {
        if (muted) {
            muted = false;
            applyLeashSetting();
        }
    }

    public boolean isMuted() {
        return muted;
    }

    //------------------------------ GATT ------------------------------

    /**
     * Queues a write when the connection has the characteristic. Returns whether it was queued.
     */
    protected boolean write(UUID service, UUID characteristic, byte[] data) {
        BluetoothGattCharacteristic c = find(service, characteristic);
        if (c == null) {
            return false;
        }
        enqueue(new BLEWriteCommand(connector, c, data));
        return true;
    }

    /**
     * Queues switching on notifications of a characteristic that has the client config
     * descriptor (its write callback moves the queue on).
     */
    protected void enableNotification(UUID service, UUID characteristic) {
        BluetoothGattCharacteristic c = find(service, characteristic);
        if (c != null && c.getDescriptor(CLIENT_CONFIG_DESCRIPTOR) != null) {
            enqueue(new SetNotifyCommand(connector, c, true));
        }
    }

    /**
     * A fresh queue for a new connection. Its commands run on the main thread: they only hand the
     * operation to the stack, and the device state they read is kept there.
     */
    private CommandQueue newQueue() {
        running = null;
        return new CommandQueue() {
            {
                executor = handler::post;
            }
        };
    }

    /**
     * Runs the command in its turn. The write callback of its operation moves the queue on, or
     * the time-out does when no callback comes.
     */
    private void enqueue(final Command command) {
        final CommandQueue q = queue;
        q.enqueue(new Command() {
            @Override
            public Command execute() {
                final Command self = this;
                running = self;
                handler.postDelayed(() -> {
                    if (running == self) {
                        running = null;
                        q.advance();
                    }
                }, GATT_OP_TIMEOUT_MS);
                try {
                    command.execute();
                } catch (RuntimeException e) {
                    XlogHelper.logException(TAG, e);
                }
                return next;
            }
        });
    }

    private void onOperationDone() {
        handler.post(() -> {
            if (running != null) {
                running = null;
                queue.advance();
            }
        });
    }

    private BluetoothGattCharacteristic find(UUID service, UUID characteristic) {
        BluetoothGatt g = gatt;
        BluetoothGattService s = g == null ? null : g.getService(service);
        return s == null ? null : s.getCharacteristic(characteristic);
    }

    /**
     * Runs once the services are known: subscriptions first, then the settings and any ring
     * asked for while disconnected.
     */
    protected void onServicesReady() {
        enableNotification(serviceUuid, BUTTON_CHAR);
        enableNotification(BATTERY_SERVICE, BATTERY_LEVEL_CHAR);
        applyLeashSetting();
        writeRingtone();
        if (ringRequested) {
            startRing();
        }
    }

    /**
     * Handles a notification or read value. Subclasses handle their own characteristics first.
     */
    protected void onValue(UUID uuid, byte[] value) {
        if (value == null || value.length == 0) {
            return;
        }
        if (BUTTON_CHAR.equals(uuid) && value[0] != 0) {
            onButtonPressed();
        } else if (BATTERY_LEVEL_CHAR.equals(uuid)) {
            SFObjectProfile profile = controller.getTrackedObject();
            if (profile != null) {
                profile.setBatteryLevel(value[0] & 0xFF);
                controller.saveProfile();
                controller.notifyChanged();
            }
        }
    }

    /**
     * Camera shutter in camera mode; otherwise it silences the ringing tag, or rings the phone
     * (pressing again while the phone rings for this tag stops it).
     */
    private void onButtonPressed() {
        if (cameraMode) {
            EventBus.getDefault().post(new CameraDoingEvent(objectId));
            return;
        }
        if (ringing) {
            stopRing();
            return;
        }
        PhoneRinger ringer = BluetoothHelper.getInstance().getPhoneRinger();
        if (ringer == null) {
            return;
        }
        if (ringer.isRinging() && TextUtils.equals(ringer.getRingingId(), objectId)) {
            ringer.stopRinging();
        } else {
            ringer.ring(objectId);
        }
    }

    /**
     * The connection was lost (after having been up).
     */
    protected void onLinkLost() {
    }

    @Override
    public void onConnectionStateChanged(int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            handler.post(() -> {
                // A connection that failed right away has been torn down again by now.
                if (released || connector.getConnectState() != BluetoothProfile.STATE_CONNECTED) {
                    return;
                }
                cancelSeparationAlert();
                controller.updateState(BluetoothProfile.STATE_CONNECTED);
                readRssiLater();
            });
        }
    }

    @Override
    public void onDisconnected() {
        handler.post(() -> {
            gatt = null;
            queue = newQueue();
            handler.removeCallbacks(rssiReader);
            if (released || state != BluetoothProfile.STATE_CONNECTED) {
                return;
            }
            ringing = false;
            controller.updateState(BluetoothProfile.STATE_DISCONNECTED);
            onLinkLost();
            scheduleSeparationAlert();
        });
    }

    @Override
    public void onServicesDiscovered2(final BluetoothGatt gatt) {
        handler.post(() -> {
            if (released) {
                return;
            }
            this.gatt = gatt;
            queue = newQueue();
            onServicesReady();
        });
    }

    @Override
    public void onRssiRead(BluetoothGatt gatt, final int rssi, int status) {
        handler.post(() -> {
            SFController.Range old = controller.getRange();
            this.rssi = rssi;
            if (controller.getRange() != old) {
                controller.notifyChanged();
            }
            int threshold = sfObject.getRssiThreshold();
            if (threshold != 0 && rssi < threshold) {
                scheduleSeparationAlert();
            }
        });
    }

    @Override
    public void onCharacteristicWrite2(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        onOperationDone();
    }

    @Override
    public void onDescriptorWrite2(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        onOperationDone();
    }

    @Override
    public void onCharacteristicChanged2(BluetoothGattCharacteristic characteristic) {
        final UUID uuid = characteristic.getUuid();
        final byte[] value = characteristic.getValue() == null ? null : characteristic.getValue().clone();
        handler.post(() -> onValue(uuid, value));
    }

    private final Runnable rssiReader = new Runnable() {
        @Override
        public void run() {
            BluetoothGatt g = connector == null ? null : connector.getGatt();
            if (g != null && state == BluetoothProfile.STATE_CONNECTED && !background) {
                g.readRemoteRssi();
                handler.postDelayed(this, RSSI_INTERVAL_MS);
            }
        }
    };

    private void readRssiLater() {
        handler.removeCallbacks(rssiReader);
        handler.postDelayed(rssiReader, RSSI_INTERVAL_MS);
    }

    //------------------------------ separation alert ------------------------------

    private boolean isLeashOn() {
        int mode = sfObject.getLeashMode();
        return mode == 1 || mode == 2;
    }

    /**
     * Away: not connected, or connected with a signal below the object's alert threshold.
     */
    private boolean isAway() {
        int threshold = sfObject.getRssiThreshold();
        return state != BluetoothProfile.STATE_CONNECTED || (threshold != 0 && rssi < threshold);
    }

    private boolean isMutedUntilLater() {
        SFObjectProfile profile = sfObject.getObjectProfile();
        return profile != null && profile.getExtendedAttributes() != null
                && profile.getExtendedAttributes().getMuteUntilDate() > System.currentTimeMillis();
    }

    /**
     * After the leash delay (pref leash_delay_time, seconds: 0 in the foreground) the alert goes
     * to QuietZoneManager2, which runs it or holds it while muted.
     */
    private void scheduleSeparationAlert() {
        if (released || pendingAlert != null || !isLeashOn()) {
            return;
        }
        Context context = BluetoothHelper.getInstance().getContext2();
        int delaySec = context == null ? 0 : PreferenceHelper.getInstance(context).getInt("leash_delay_time", 0);
        pendingAlert = new SeparationTask();
        handler.postDelayed(pendingAlert, delaySec * 1000L);
    }

    private void cancelSeparationAlert() {
        if (pendingAlert != null) {
            handler.removeCallbacks(pendingAlert);
            pendingAlert = null;
        }
        QuietZoneManager2.getInstance().removeEntry(objectId);
    }

    private class SeparationTask implements ZoneTask, Runnable {

        @Override
        public void run() {
            if (pendingAlert == this && isAway()) {
                QuietZoneManager2.getInstance().processEntry(this);
            } else {
                finish();
            }
        }

        @Override
        public String getUid() {
            return objectId;
        }

        @Override
        public boolean shouldAlert() {
            return !released && isLeashOn() && isAway() && !isMutedUntilLater();
        }

        @Override
        public void triggerAlert() {
            MessageSink notifier = BluetoothHelper.getInstance().getNotifier();
            Context context = BluetoothHelper.getInstance().getContext2();
            SFObjectProfile profile = sfObject.getObjectProfile();
            if (notifier != null && context != null) {
                notifier.notifyDisconnected(objectId, "", context.getString(R.string.separation_alert),
                        profile != null ? profile.getObjectName() : "");
            }
        }

        @Override
        public void reportAlert() {
            if (DataModel.getInstance().getExternalUtils() != null) {
                DataModel.getInstance().getExternalUtils().logCustomEvent("separation_alert", "alert_" + getType());
            }
        }

        @Override
        public void finish() {
            if (pendingAlert == this) {
                pendingAlert = null;
            }
        }
    }

    /**
     * Where a connected object is: the phone's fixes, stamped by the location reports.
     */
    public class LocationRecord {
        private long updateTime;

        public void setLocation(Location location) {
            controller.updateLastSeen(location, null);
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }
}
