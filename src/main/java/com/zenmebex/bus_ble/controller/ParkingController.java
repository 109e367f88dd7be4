/*
 * Adds car behaviour on top of proximity tracking. Each location update first runs the parent's
 * handling. Then, while disconnected, it may raise a low-accuracy or no-location notification, and
 * with auto-track set to 1 it turns connection state into DriveTracker start and end calls.
 * Voltage readings go through recordVoltage into a rate-limited unhealthy-voltage warning, a
 * running aggregate of count, sum, max and min that restarts each day, and a bounded list of
 * recent values posted on the event bus. A timer started by startVoltageSampling periodically
 * writes the aggregate into the profile's runtime and history JSON, and FM calls pass through only
 * to SfCarDevice.
 */
package com.zenmebex.bus_ble.controller;

import android.bluetooth.BluetoothProfile;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.zenmebex.base_core.util.JsonUtils;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.AppConfigManager;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.config.CarVoltageLimitModel;
import com.zenmebex.base_model.config.HistoryData;
import com.zenmebex.base_model.config.RuntimeData;
import com.zenmebex.base_model.config.VoltageBean;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.bus_ble.R;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.bus_ble.device.SfCarDevice;
import com.zenmebex.bus_ble.event.ParkingShowVoltageWarningEvent;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ParkingController extends ProximityController {

    /**
     * recordVoltage drops any reading for which validateVoltage returns this value.
     */
    private static final int INVALID_VALUE = -1;

    static final int MAX_SAMPLES = 10;

    /**
     * Holds up to MAX_SAMPLES * 10 = 100 readings, oldest first. The event bus and getRecentValues
     * hand out this same backing list.
     */
    private BoundedQueue<Integer> recentValues = new BoundedQueue<>(MAX_SAMPLES * 10);

    /**
     * Stored for callers; setMode also notifies listeners of the change.
     */
    private int mode;

    private DriveTracker driveController;

    private Subscription subscription;

    /**
     * Running aggregate for the current day. min starts at 10000 and max at 0, so the first
     * reading replaces both, and date 0 means no reading yet. With count 0, the first
     * accumulateVoltage sees a different day but saves nothing.
     */
    private VoltageBean voltageStats = new VoltageBean(new HashMap<String, Object>() {
        {
            put("voltagesum", 0);
            put("count", 0);
            put("max", 0);
            put("min", 10000);
            put("date", 0l);
        }
    });

    /**
     * Voltage limits are read from config once, when the controller is built.
     */
    private final CarVoltageLimitModel voltageLimits = AppConfigManager.getInstance().getCarVoltageLimitPromt();

    public ParkingController(BleDevice device) {
        super(device);
        // Each car gets its own DriveTracker keyed by the device's object id.
        driveController = new DriveTracker(DataModel.getInstance().getContext(), device.getObjectId());
    }

    @Override
    public void updateState(int state) {
        int old = device.getState();
        super.updateState(state);
        // Compares the device state before super.updateState with the new state. Only on a change
        // while not in state 0 are the timestamp and last-seen cleared and notifications 4 and 5
        // cancelled.
        if (old != state && !isParked()) {
            setTimestamp(0L);
            updateLastSeen(null, null);
            //clear notifications
            BluetoothHelper.getInstance().getNotifier().cancelNotification(4);
            BluetoothHelper.getInstance().getNotifier().cancelNotification(5);
        }

    }

    /**
     * Parked means BluetoothProfile.STATE_DISCONNECTED; any other state, including connecting,
     * counts as not parked.
     */
    private boolean isParked() {
        return device.getState() == BluetoothProfile.STATE_DISCONNECTED;
    }

    public DriveTracker getDriveController() {
        return driveController;
    }

    @Override
    protected void onLocationUpdate(Location location, int state) {
        super.onLocationUpdate(location, state);
        // While disconnected, notification 4 is shown when the fix is less accurate than the configured
        // threshold. Notification 5 is shown when there is no fix, but only for a non-empty object
        // id that is not muted.
        if (isParked()) {
            if (location != null) {
                // Location accuracy is a radius in meters, so a larger value is a worse fix.
                if (location.getAccuracy() > AppConfigManager.getInstance().getParkingLocationAccuracyThreshold()) {
                    BluetoothHelper.getInstance().getNotifier().showNotification(4,
                            BluetoothHelper.getInstance().getContext2().getString(R.string.parking_without_accurate_location_notif_title, getTrackedObject().getObjectName()),
                            BluetoothHelper.getInstance().getContext2().getString(R.string.parking_without_accurate_location_notif_message),
                            getTrackedObject().getObjectId());
                }
            } else if (!TextUtils.isEmpty(getTrackedObject().getObjectId()) && !isMuted()) {
                BluetoothHelper.getInstance().getNotifier().showNotification(5,
                        BluetoothHelper.getInstance().getContext2().getString(R.string.parking_without_location_notif_title, getTrackedObject().getObjectName()),
                        BluetoothHelper.getInstance().getContext2().getString(R.string.parking_without_location_notif_message),
                        getTrackedObject().getObjectId());
            }
        }
        // Sharees are skipped, and so is every auto-track setting other than 1. The connected
        // state starts a drive and any other state ends it. Both use the tracked object's last-seen
        // coordinates, not the location argument, and unboxing them requires them to be non-null.
        if (!profile.isSharee() && DataModel.getInstance().getUserHelper().getAutoTrack() == 1 && getTrackedObject().getLastSeenLat() != null) {
            if (state == BluetoothProfile.STATE_CONNECTED) {
                // Both calls use the current clock, not the location's time.
                driveController.setStartLocation(getTrackedObject().getLastSeenLat().doubleValue(), getTrackedObject().getLastSeenLon().doubleValue(), System.currentTimeMillis());
            } else {
                driveController.setEndLocation(getTrackedObject().getLastSeenLat().doubleValue(), getTrackedObject().getLastSeenLon().doubleValue(), System.currentTimeMillis());
            }
        }
    }

    /**
     * Rate-limits the warning per object with a preference holding a mute-until time in ms. When
     * it is 0 or already past, it is set to now + 600000 (ten minutes) and the warning is sent.
     * Example: a warning at T stores T+600000. A bad reading at T+300000 gives now minus stored
     * below zero and stays silent, while one at T+660000 warns again. Healthy readings leave the
     * preference alone.
     */
    private void notifyIfUnhealthy(int v) {
        if (!voltageLimits.isVoltageHealthy(v)) {
            long lastNoticedTime = PreferenceHelper.getInstance(DataModel.getInstance().getContext()).getLong("mute_voltage_unhealthy_notification_until_date_" + profile.getObjectId(), 0l);//ms
            if (lastNoticedTime == 0) {
                PreferenceHelper.getInstance(DataModel.getInstance().getContext()).putLong("mute_voltage_unhealthy_notification_until_date_" + profile.getObjectId(), System.currentTimeMillis() + 600000L);
                sendUnhealthyNotification(v);
            } else if (lastNoticedTime > 0 && System.currentTimeMillis() - lastNoticedTime > 0) {
                PreferenceHelper.getInstance(DataModel.getInstance().getContext()).putLong("mute_voltage_unhealthy_notification_until_date_" + profile.getObjectId(), System.currentTimeMillis() + 600000L);
                sendUnhealthyNotification(v);
            }
        }
    }

    private void sendUnhealthyNotification(int v) {
        // Defaults to the bare object name. The low message is checked last, so it wins if both
        // limits report true.
        String message = getTrackedObject().getObjectName();
        if (isVoltageHigh(v)) {
            message = BluetoothHelper.getInstance().getContext2().getString(R.string.voltage_too_high_warning_message, getTrackedObject().getObjectName());
        }
        if (isVoltageLow(v)) {
            message = BluetoothHelper.getInstance().getContext2().getString(R.string.voltage_too_low_warning_message, getTrackedObject().getObjectName());
        }
        BluetoothHelper.getInstance().getNotifier().showWarningNotification(8, BluetoothHelper.getInstance().getContext2().getString(R.string.battery_warning), message, getTrackedObject().getObjectId
                                ());
    }

    public boolean isVoltageHigh(int v) {
        return voltageLimits.isVoltageHigh(v);
    }

    public boolean isVoltageLow(int v) {
        return voltageLimits.isVoltageLow(v);
    }

    /**
     * Order per valid reading: warn, add to the day's aggregate, push into the recent queue,
     * notify listeners, then post the queue's backing list to the event bus.
     */
    public void recordVoltage(int voltage) {
        if ((voltage = validateVoltage(voltage)) != INVALID_VALUE) {
            notifyIfUnhealthy(voltage);
            accumulateVoltage(voltage);
            recentValues.add(voltage);
            notifyChanged();
            EventBus.getDefault().post(new ParkingShowVoltageWarningEvent(recentValues.items));
        }
    }

    /**
     * Fixed-capacity FIFO over an ArrayList: add removes the head when the list is full, so it
     * never grows past capacity. Removing index 0 shifts every remaining element, and peekLast
     * returns null when empty.
     */
    private class BoundedQueue<T> {
        int capacity = 0;
        ArrayList<T> items = new ArrayList<>();

        public BoundedQueue(int cap) {
            capacity = cap;
        }

        private boolean isEmpty() {
            return items.isEmpty();
        }

        private int size() {
            return items.size();
        }

        public void add(T obj) {
            // The check is equality, so it relies on items only being grown through add.
            if (size() == capacity) {
                items.remove(0);
            }
            items.add(obj);
        }

        public T peekLast() {
            if (size() > 0) {
                return (T) items.get(items.size() - 1);
            } else {
                return null;
            }
        }
    }

    /**
     * Return whether this type of device should scan in background.
     */
    @Override
    public boolean isBackgroundAllowed() {
        // Overrides ProximityController, which returns true.
        return false;
    }

    /**
     * Return whether this type of device can be scanned for by the client.
     */
    @Override
    public boolean isScanEnabled() {
        return false;
    }

    /**
     * Return whether this type of device is automatically tracking the drive.
     */
    @Override
    public boolean isTrackingEnabled() {
        return true;
    }

    public boolean hasFmFeature() {
        // True only when the extended attributes and their feature list exist and the list
        // contains "car_fm".
        return (getTrackedObject().getExtendedAttributes() != null && getTrackedObject().getExtendedAttributes().getFeatures() !=
                null && getTrackedObject().getExtendedAttributes().getFeatures().contains("car_fm"));
    }

    public boolean hasVoltageFeature() {
        // Same check for "car_voltage".
        return (getTrackedObject().getExtendedAttributes() != null && getTrackedObject().getExtendedAttributes().getFeatures() !=
                null && getTrackedObject().getExtendedAttributes().getFeatures().contains("car_voltage"));
    }

    public void startFmDevice() {
        // Does nothing for any device that is not an SfCarDevice; the same holds for the next two
        // methods.
        if (device instanceof SfCarDevice) {
            ((SfCarDevice) device).startFm();
        }
    }

    public void setFmDeviceValue(int value) {
        if (device instanceof SfCarDevice) {
            ((SfCarDevice) device).setFmValue(value);
        }
    }

    public void stopFmDevice() {
        if (device instanceof SfCarDevice) {
            ((SfCarDevice) device).stopFm();
        }
    }

    public List<Integer> getRecentValues() {
        // Returns the live backing list, oldest reading first.
        return recentValues.items;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Listeners are notified on every set, even if the mode is unchanged.
        notifyChanged();
    }

    public void refresh() {
        notifyChanged();
    }

    private void loadVoltageStats() {
        if (profile.getRuntimeData() != null) {
            // Replaces the in-memory aggregate with the persisted one; with no runtime data, the
            // current aggregate is kept.
            voltageStats = JsonUtils.fromJson(profile.getRuntimeData(), RuntimeData.class).getVoltage();
        }
    }

    public void startVoltageSampling() {
        // Persisted stats are loaded before the timer starts. Any earlier subscription is
        // cancelled first, so only one timer runs.
        loadVoltageStats();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // First tick after 5000 ms, then every 600000 ms (ten minutes). observeOn puts the
        // callback on the main thread, so saveVoltageHistory and its JSON work run there, and a
        // tick with count 0 saves nothing.
        subscription = Observable.interval(5000L, 600000L, TimeUnit
                .MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new Action1<Long>() {

            @Override
            public void call(Long along) {
                //save to voltage history
                if (voltageStats.getCount() > 0) {
                    saveVoltageHistory();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // An error ends the subscription, so no further saves happen until
                // startVoltageSampling is called again.
                Log.e("-------->", throwable.toString());
            }
        });
    }

    /**
     * Writes the current aggregate into the profile. The runtime JSON gets it outright, and the
     * history list gets it appended, replacing the last entry when both dates fall in the same
     * minute. Because the aggregate's date is its last reading time, a tick with no new readings
     * replaces rather than grows history. Example: with a reading at 09:58, ticks at 10:00 and
     * 10:10 leave one entry; a reading at 10:05 before the second tick adds a second one.
     */
    private void saveVoltageHistory() {
        RuntimeData runtimeData = null;
        if (profile.getRuntimeData() != null) {
            runtimeData = JsonUtils.fromJson(profile.getRuntimeData(), RuntimeData.class);
        } else {
            runtimeData = new RuntimeData();
        }
        runtimeData.setVoltage(voltageStats);
        HistoryData historyData;
        if (profile.getHistoryData() != null) {
            historyData = JsonUtils.fromJson(profile.getHistoryData(), HistoryData.class);
        } else {
            historyData = new HistoryData();
        }
        List<VoltageBean> voltageHistory = historyData.getVoltageHistory();
        if (voltageHistory != null) {
            // Dates are compared as "yyyy-MM-dd HH:mm" strings in the default time zone, so
            // seconds are ignored.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            if (voltageHistory.size() > 0 && TextUtils.equals(simpleDateFormat.format(runtimeData
                    .getVoltage().getDate()), simpleDateFormat.format(voltageHistory.get
                    (voltageHistory.size() - 1).getDate()))) {
                //same min, replace the existing one
                voltageHistory.remove(voltageHistory.size() - 1);
            }
        } else {
            voltageHistory = new ArrayList<>();
        }
        voltageHistory.add(runtimeData.getVoltage());
        historyData.setVoltageHistory(voltageHistory);
        String json = JsonUtils.toJson(runtimeData);
        String json2 = JsonUtils.toJson(historyData);
        profile.setHistoryData(json2);
        profile.setRuntimeData(json);
        saveProfile();
    }

    private void resetVoltageStats() {
        // Same starting values as the field initialiser, so min and max are replaced by the next
        // reading.
        voltageStats = new VoltageBean(new HashMap<String, Object>() {
            {
                put("voltagesum", 0);
                put("count", 0);
                put("max", 0);
                put("min", 10000);
                put("date", 0l);
            }
        });
    }

    public void stopVoltageSampling() {
        // Only cancels the timer; the in-memory aggregate and recent values are kept.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Rolls over on a day change. When the last reading's day, as "yyyy-MM-dd" in the default time
     * zone, differs from today and count is above 0, the old aggregate is saved to history and
     * reset before this reading is counted. Example: a last reading at 23:59 and this one at 00:01
     * the next day save yesterday's entry. Today then starts with count 1 and sum, max and min all
     * equal to the reading.
     */
    private void accumulateVoltage(int v) {
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (!TextUtils.equals(simpleDateFormat.format(new Date(voltageStats.getDate())),
                simpleDateFormat.format(new Date(currentTime)))) {
            //not the same day
            if (voltageStats.getCount() > 0) {
                saveVoltageHistory();
                resetVoltageStats();
            }
        }
        voltageStats.setCount(voltageStats.getCount() + 1);
        voltageStats.setVoltagesum(voltageStats.getVoltagesum() + v);
        voltageStats.setMax(Math.max(voltageStats.getMax(), v));
        voltageStats.setMin(Math.min(voltageStats.getMin(), v));
        // date always moves to the latest reading's time; both the day check above and the minute
        // check in saveVoltageHistory read it.
        voltageStats.setDate(currentTime);
    }

    /*
     * currently accepts every value unchanged
     */
    private int validateVoltage(int v) {
        return v;
    }
}
