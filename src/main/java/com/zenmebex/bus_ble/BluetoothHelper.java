/*
 * Keeps one process-wide registry of tracked BLE devices, runs the LE scan, and sends each scan
 * result either to the matching registered device or, for an unknown address, to discovery
 * listeners as a nearby-device model. init must run first: it builds the BleManager and the worker
 * and main handlers, and registers the adapter-state receiver that stops the scan when Bluetooth
 * turns off and starts it again when it turns on. The registry is two maps kept in step, object id
 * to device and advertised address to object id. loadObjects and refreshObjects fill them from the
 * data model's stored profiles, and createObject and removeObject change them one device at a
 * time. Scan start, stop and restart do nothing while the enabled flag given to init is false.
 */
package com.zenmebex.bus_ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.forkingcode.bluetoothcompat.ScanResultCompat;
import com.zenmebex.base_ble.BleManager;
import com.zenmebex.base_core.util.AppSettings;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.bus_ble.controller.ParkingController;
import com.zenmebex.bus_ble.discovery.DeviceDiscoveryListener;
import com.zenmebex.bus_ble.discovery.NearbyBluetoothModel;
import com.zenmebex.bus_ble.factory.TrackingDeviceFactory;
import com.zenmebex.bus_ble.manager.ActivityHost;
import com.zenmebex.bus_ble.manager.PhoneRinger;
import com.zenmebex.bus_ble.manager.MessageSink;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class BluetoothHelper {

    private static final String TAG = "BlueToothHelper";
    /**
     * Created eagerly when the class loads, and the private constructor makes getInstance the only
     * way in, yet every collaborator field stays null until init runs.
     */
    private static BluetoothHelper INSTANCE = new BluetoothHelper();

    private BleManager bleManager;
    private PebbleHelper pebbleHelper;
    private Context appContext;

    private Looper scanLooper;
    private Handler workerHandler;
    private Handler mainHandler;
    private MessageSink notifier;
    private ActivityHost activityHost;
    private PhoneRinger phoneRinger;
    private AppSettings sfConfig;

    /**
     * Primary registry keyed by object id; addressToObjectId is the reverse lookup scan results
     * use to reach an entry here, and every method that adds a device writes both maps.
     */
    private HashMap<String, BleDevice> objectsById = new HashMap<>();
    private HashMap<String, String> addressToObjectId = new HashMap<>();

    /**
     * Nearby models for addresses not tied to a known object; an entry is created on first
     * sighting and never updated or removed here, so later results for that address reuse the
     * first model's RSSI and manufacturer data.
     */
    private HashMap<String, NearbyBluetoothModel> nearbyDevices = new HashMap<>();

    /**
     * Object ids marked through markRecentlySeen, each kept 30 seconds after its last mark.
     */
    private ExpiringSet<String> recentlySeen = new ExpiringSet<>(30000);

    private List<DeviceDiscoveryListener> discoveryListeners = new ArrayList<>();
    /**
     * Computed once in init from ScanRestrictions and not re-read afterwards.
     */
    private boolean scanAvailable = true;
    /**
     * Passed to BleManager only inside startScan, so setLowPowerMode does not affect a scan
     * already running until it is restarted.
     */
    private int scanMode;

    /**
     * When false, the scan methods return at once, BleManager.initialize is skipped and the
     * Bluetooth-off notification is not shown.
     */
    private boolean enabled;

    private BluetoothHelper() {
    }

    public static BluetoothHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Must be called before any other method, since the BleManager, handlers and collaborators
     * stored here stay null until then.
     */
    public void init(Context context, MessageSink notifier, ActivityHost activityHost,
                     PhoneRinger phoneRinger, AppSettings appSettings, boolean enabled) {
        this.enabled = enabled;
        appContext = context;
        bleManager = new BleManager(context);
        // Registers stateReceiver so that adapter on and off transitions stop and restart the
        // scan.
        IntentFilter stateFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(stateReceiver, stateFilter);

        pebbleHelper = new PebbleHelper(context);

        // Dedicated background thread whose looper backs workerHandler and is handed out by
        // getScanLooper; mainHandler posts to the UI thread, which restartScan uses for its
        // delayed start.
        HandlerThread handlerThread = new HandlerThread("SwiftFinder.ManagerHub");
        handlerThread.start();
        scanLooper = handlerThread.getLooper();
        workerHandler = new Handler(scanLooper);
        mainHandler = new Handler(Looper.getMainLooper());

        this.notifier = notifier;
        this.notifier.areNotificationsEnabled();
        this.activityHost = activityHost;
        this.phoneRinger = phoneRinger;
        this.phoneRinger.isRunning();
        this.sfConfig = appSettings;

        if (this.enabled) {
            BleManager.initialize(context);
        }

        scanAvailable = isScanAvailable2();
        // The scan starts in low-latency mode until setLowPowerMode switches it.
        scanMode = ScanSettings.SCAN_MODE_LOW_LATENCY;
    }

    private boolean isScanAvailable2() {
        // False when either the system check or the ROM check in ScanRestrictions reports a
        // restriction.
        return !ScanRestrictions.isRestrictedSystem() && !ScanRestrictions.isRestrictedRom();
    }

    /**
     * Builds a device for each stored profile that has a matching factory and no registered device
     * yet; profiles without a factory or with an already registered id are skipped, and a null
     * profile collection leaves both maps untouched.
     */
    public void loadObjects() {
        Collection<SFObjectProfile> sfObjectList = DataModel.getInstance().getSfObjectHelper().getSfObjects();
        if (sfObjectList != null) {
            for (SFObjectProfile sfObject : sfObjectList) {
                String type = getDeviceType(sfObject);
                TrackingDeviceFactory factory = TrackingDeviceFactory.findFactory(type);
                BleDevice device = objectsById.get(sfObject.getObjectId());
                if (device == null && factory != null) {
                    device = factory.createDevice(sfObject.getAddress(), sfObject.getObjectId());
                    addressToObjectId.put(sfObject.getAddress(), sfObject.getObjectId());
                    objectsById.put(sfObject.getObjectId(), device);
                }
            }
        }
    }

    /**
     * Takes the type from the first device-info entry, else from the first extended-attributes
     * device, else from the object id, but only when extended attributes exist with a null device
     * list; if none of these applies, an empty string is returned.
     */
    private String getDeviceType(SFObjectProfile sfObject) {
        String type = "";
        if (sfObject.getDeviceInfoList() != null && sfObject.getDeviceInfoList().size() > 0) {
            type = sfObject.getDeviceInfoList().get(0).getType();

        } else if (sfObject.getExtendedAttributes() != null && sfObject.getExtendedAttributes()
                .getDevices() != null && sfObject.getExtendedAttributes().getDevices().size() > 0) {
            type = sfObject.getExtendedAttributes().getDevices().get(0).getType();
        } else if (sfObject.getExtendedAttributes() != null && sfObject.getExtendedAttributes()
                .getDevices() == null) {
            // derive the type from the object id
            String id = sfObject.getObjectId();
            // The id-derived type is the text between the first '_' and the last '-', lower-cased:
            // "U1_BP-7" becomes "U1_BP", the prefix "U1" has length 2, substring(3) gives "BP",
            // and the type is "bp". An id without '-' makes this substring throw.
            id = id.substring(0, id.lastIndexOf("-"));
            int index = id.split("_")[0].length();
            id = id.substring(index + 1);
            type = id.toLowerCase();
        }
        return type;
    }

    /**
     * Uses the same creation pass as loadObjects, but an already registered device also has its
     * controller's refresh invoked.
     */
    public void refreshObjects() {
        Collection<SFObjectProfile> sfObjectList = DataModel.getInstance().getSfObjectHelper().getSfObjects();
        if (sfObjectList == null)
            return;
        for (SFObjectProfile sfObject : sfObjectList) {
            String type = getDeviceType(sfObject);
            TrackingDeviceFactory factory = TrackingDeviceFactory.findFactory(type);
            BleDevice device = objectsById.get(sfObject.getObjectId());
            if (device == null && factory != null) {
                device = factory.createDevice(sfObject.getAddress(), sfObject.getObjectId());
                objectsById.put(sfObject.getObjectId(), device);
                addressToObjectId.put(sfObject.getAddress(), sfObject.getObjectId());
            } else if (device != null) {
                device.getController().refresh();
            }
        }
    }

    /**
     * Start scanning for Bluetooth LE devices.
     */
    public void startScan() {
        if (!enabled) {
            return;
        }
        // Either location permission is enough; the scan is skipped silently only when both are
        // denied.
        if (ActivityCompat.checkSelfPermission(DataModel.getInstance().getContext(), Manifest.permission
                .ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(DataModel.getInstance().getContext(), Manifest.permission
                        .ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The single scanCallback instance is reused, so stopScan can cancel the scan by passing
        // the same object.
        bleManager.startScan(scanCallback, scanMode);

    }

    public void restartScan() {
        if (!enabled) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(DataModel.getInstance().getContext(), Manifest.permission
                .ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(DataModel.getInstance().getContext(), Manifest.permission
                        .ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Stops first and starts again 300 ms later on the main handler; the delayed startScan
        // checks enabled and permissions again and uses whatever scanMode holds when it runs.
        stopScan();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startScan();
            }
        }, 300);
    }

    // low-power scanning when true, low-latency scanning otherwise
    public void setLowPowerMode(boolean isBackground) {
        if (isBackground) {
            scanMode = ScanSettings.SCAN_MODE_LOW_POWER;
        } else {
            scanMode = ScanSettings.SCAN_MODE_LOW_LATENCY;
        }
        XlogHelper.logError(TAG, "scanMode = " + scanMode);
    }


    /**
     * Stop scanning for Bluetooth LE devices.
     */
    public void stopScan() {
        if (!enabled) {
            return;
        }
        bleManager.stopScan(scanCallback);
    }

    /**
     * Passes a detected nearby device to the discovery listeners, newest first.
     *
     * @param device nearby device model
     */
    private synchronized void notifyDeviceDetected(NearbyBluetoothModel device) {
        // Counting down means a listener that removes itself during its callback does not shift an
        // unvisited listener past the loop.
        for (int i = discoveryListeners.size() - 1; i >= 0; --i) {
            XlogHelper.logDebug(TAG, "onAddingDeviceDetected - " + device.getAddress());
            discoveryListeners.get(i).onDeviceDetected(device);
        }
    }

    /**
     * A plain list, so adding the same listener twice makes it be notified twice, and remove takes
     * out one occurrence.
     */
    public void addDiscoveryListener(DeviceDiscoveryListener l) {
        discoveryListeners.add(l);
    }

    public void removeDiscoveryListener(DeviceDiscoveryListener l) {
        discoveryListeners.remove(l);
    }

    public List<BleDevice> getBleObjects() {
        // Result order follows the data model's profile collection; profiles with no registered
        // device are left out, and so are registered devices that have no profile.
        Collection<SFObjectProfile> sfObjectList = DataModel.getInstance().getSfObjectHelper().getSfObjects();
        List<BleDevice> deviceList = new ArrayList<>();
        for (SFObjectProfile sfobject : sfObjectList) {
            BleDevice device = objectsById.get(sfobject.getObjectId());
            if (device != null) {
                deviceList.add(device);
            }
        }
        return deviceList;
    }

    public void deleteObject2(String id) {
        // Deletes the stored profile first, then releases and unregisters the device.
        DataModel.getInstance().getSfObjectHelper().deleteObject(id);
        removeObject(id);
    }

    public Context getContext2() {
        return appContext;
    }

    public PebbleHelper getPebbleHelper() {
        return pebbleHelper;
    }

    public MessageSink getNotifier() {
        return notifier;
    }

    public ActivityHost getActivityHost() {
        return activityHost;
    }

    public PhoneRinger getPhoneRinger() {
        return phoneRinger;
    }

    public AppSettings getSfConfig() {
        return sfConfig;
    }

    public BleManager getBleManager() {
        return bleManager;
    }

    public Looper getScanLooper() {
        return scanLooper;
    }

    public Handler getWorkerHandler() {
        return workerHandler;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public HashMap<String, BleDevice> getObjectsById() {
        // Returns the live map, not a copy, so caller changes alter the registry directly.
        return objectsById;
    }

    public BleDevice getObject(String objectId) {
        return objectsById.get(objectId);
    }

    public HashMap<String, String> getAddressToObjectId() {
        // Also the live reverse map rather than a copy.
        return addressToObjectId;
    }

    public boolean isScanAvailable() {
        return scanAvailable;
    }

    public ExpiringSet<String> getRecentlySeen() {
        return recentlySeen;
    }

    public void markRecentlySeen(String objectId) {
        // Marking refreshes this id's timestamp and also evicts ids last marked more than 30
        // seconds ago.
        recentlySeen.add(objectId);
    }

    public BleDevice createObject(NearbyBluetoothModel nearbyDevice) {
        String objectId = addressToObjectId.get(nearbyDevice.getAddress());
        // Whatever object is mapped to this address is released and leaves both maps here, even if
        // no new device is created below.
        if (!TextUtils.isEmpty(objectId)) {
            removeObject(objectId);
            // removeObject drops the address only when it finds a device for the id, so this line
            // also clears an address whose id had no device.
            addressToObjectId.remove(nearbyDevice.getAddress());
        }
        // The factory is looked up by the model's type code; without one, or when
        // createDeviceFromModel returns null, null is returned and the maps keep only the removal
        // done above.
        TrackingDeviceFactory factory = TrackingDeviceFactory.findFactory(nearbyDevice.getTypeCode());
        if (factory == null) {
            return null;
        }
        BleDevice device;
        device = factory.createDeviceFromModel(nearbyDevice);
        if (device != null) {

            addressToObjectId.put(nearbyDevice.getAddress(), device.getObjectId());
            objectsById.put(device.getObjectId(), device);
        }
        return device;
    }

    /**
     * Releases the device before unmapping its address; an id with no device is still removed from
     * objectsById and leaves addressToObjectId unchanged.
     */
    public void removeObject(String objectId) {
        BleDevice device = objectsById.get(objectId);
        if (device != null) {
            device.release("blehelper -- syncObject");
            String address = device.getAddress();
            addressToObjectId.remove(address);
        }
        objectsById.remove(objectId);
    }

    /**
     * Ids of the drives that BP_TYPE devices are recording now.
     */
    public List<String> getDrivingIds() {
        List<String> drivingIds = new ArrayList<>();
        ParkingController pController;
        for (BleDevice device : objectsById.values()) {
            if (device.getType().equals(ObjectTypes.BP_TYPE)) {
                // Every BP_TYPE device must have a ParkingController, since any other controller
                // type makes this cast throw ClassCastException.
                pController = (ParkingController) device.getController();
                if (pController.getDriveController().isDriving()) {
                    drivingIds.add(pController.getDriveController().getDriveId());
                }
            }
        }
        return drivingIds;
    }
    /**
     * Listen for Bluetooth BLE discoveries.
     */
    private com.forkingcode.bluetoothcompat.ScanCallbackCompat scanCallback = new com.forkingcode.bluetoothcompat
            .ScanCallbackCompat() {

        @Override
        public void onScanResult(int callbackType, ScanResultCompat result) {
            super.onScanResult(callbackType, result);

            // Results are dropped unless getDeviceName() is non-empty and has a registered factory.
            if (result.getScanRecord() == null || TextUtils.isEmpty(result.getScanRecord().getDeviceName())) {
                return;
            }


            // The advertised device name doubles as the type code used for the factory lookup.
            String typeCode = result.getScanRecord().getDeviceName();
            String address = result.getDevice().getAddress();
            TrackingDeviceFactory factory = TrackingDeviceFactory.findFactory(typeCode);
            if (factory == null) {
                return;
            }
            XlogHelper.logDebug(TAG, "device address " + address);

            // check whether this belongs to a known object
            String objectId = addressToObjectId.get(address);
            BleDevice device = objectsById.get(objectId);
            // A result counts as known only if its address maps to an id, that id has a registered
            // device and the data model still holds its profile; otherwise it goes to discovery,
            // even for a registered address whose profile has been deleted.
            if (DataModel.getInstance().getSfObjectHelper().getSFObjectById(objectId) != null && device
                    != null) {
                // The value is null when the record carries zero or several manufacturer entries,
                // and the device receives it anyway before onScanDataReceived.
                device.setManufacturerData(ScanRecordUtils.getCompatManufacturerData(result));

                device.onScanDataReceived();
            } else {
                // object is unknown, pass nearby device info to the discovery listeners
                NearbyBluetoothModel nearbyDevice = nearbyDevices.get(address);
                if (nearbyDevice == null) {
                    nearbyDevice = new NearbyBluetoothModel();
                    nearbyDevice.setAddress(address);
                    nearbyDevice.setTypeCode(typeCode);
                    nearbyDevice.setDeviceType(factory.getDeviceType());
                    nearbyDevice.setRssi(result.getRssi());

                    nearbyDevice.setManufacturerData(ScanRecordUtils.getCompatManufacturerData(result));
                    nearbyDevices.put(address, nearbyDevice);
                }
                // Listeners are notified on every matching result for the address, not only on the
                // first sighting.
                notifyDeviceDetected(nearbyDevice);
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResultCompat> results) {
            // Batched results go only to the superclass and do not pass through the lookup in
            // onScanResult.
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            XlogHelper.logDebug(TAG, "onScanFailed, errorCode = " + errorCode);
            // Already-started failures are logged locally but not sent as a custom event.
            if (errorCode != ScanCallback.SCAN_FAILED_ALREADY_STARTED) {
                DataModel.getInstance().getExternalUtils().logCustomEvent("bluetooth_event",
                        "ble_scan_failed-" + errorCode);
            }
        }
    };


    /**
     * Receiver to monitor changes to the system's Bluetooth adapter state.
     */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra yields ERROR, which matches no case and is ignored.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        Log.i(TAG, "Bluetooth off");
                        stopScan();
                        // The Bluetooth-off notification is sent only when enabled, but the
                        // release of a held phone ringer below happens either way.
                        if (enabled) {
                            getNotifier().showNotification(1,
                                    context.getString(R.string.bluetooth_off_notif_title)
                                    , context.getString(R.string.bluetooth_off_notif_message));
                        }
                        if (getPhoneRinger().isPaused()) {
                            getPhoneRinger().start();
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.i(TAG, "Turning Bluetooth off...");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.i(TAG, "Bluetooth on");
                        // Cancels notification id 1, the same id the STATE_OFF branch shows;
                        // startScan then returns at once if the helper is disabled.
                        getNotifier().cancelNotification(1
                        );
                        startScan();
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.i(TAG, "Turning Bluetooth on...");
                        break;
                }
            }
        }
    };

    public void toggleScan() {
        // Flips BleManager between suspended and resumed according to its current state.
        if (bleManager.isSuspended()) {
            bleManager.resume();
        } else {
            bleManager.suspend();
        }
    }
}
