package com.zenmebex.bus_ble.controller;

import android.bluetooth.BluetoothProfile;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.zenmebex.base_model.BaseOnceLocationManager;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.IExternalUtils;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.bus_ble.event.BleObjectEvent;
import com.zenmebex.bus_ble.manager.QuietZoneManager2;

import org.greenrobot.eventbus.EventBus;

/**
 * Per-device logic on top of the radio: the device's connection state, where the object was last
 * seen, and the "object changed" event for the screens. profile is the object's stored profile,
 * looked up again whenever it is needed because syncs replace the stored instance.
 */
public abstract class SFController {

    public enum Range {CLOSE, MEDIUM, LONG, OUT_OF_RANGE}

    /**
     * A state change waits this long for a location fix before it is handled without one.
     */
    private static final long LOCATION_TIMEOUT_MS = 30 * 1000;

    protected BleDevice device;
    protected SFObjectProfile profile;
    /**
     * When the object was last left behind (ms); 0 while it is with the phone.
     */
    private long timestamp;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SFController(BleDevice device) {
        this.device = device;
        getTrackedObject();
    }

    public abstract Range getRange();

    /**
     * Return whether this type of device should scan in background.
     */
    public boolean isBackgroundAllowed() {
        return false;
    }

    public boolean isRangeReportable() {
        return false;
    }

    /**
     * Return whether this type of device can be scanned for by the client.
     */
    public boolean isScanEnabled() {
        return false;
    }

    /**
     * Return whether this type of device is automatically tracking the drive.
     */
    public boolean isTrackingEnabled() {
        return false;
    }

    public String getTypeName() {
        return device.getDeviceType() != null ? device.getDeviceType().getName() : device.getType();
    }

    /**
     * Stores the device's BluetoothProfile state. On a change a location fix is fetched (or given
     * up on) and handed to onLocationUpdate with the new state.
     */
    public void updateState(int state) {
        int old = device.getState();
        device.setState(state);
        getTrackedObject();
        if (old != state) {
            if (state == BluetoothProfile.STATE_DISCONNECTED) {
                setTimestamp(System.currentTimeMillis());
            } else if (state == BluetoothProfile.STATE_CONNECTED) {
                setTimestamp(0);
            }
            requestLocation(state);
        }
        notifyChanged();
    }

    private void requestLocation(final int state) {
        IExternalUtils utils = DataModel.getInstance().getExternalUtils();
        final BaseOnceLocationManager locator = utils != null ? utils.getOnceLocationController() : null;
        final boolean[] done = {false};
        final Runnable giveUp = () -> {
            if (!done[0]) {
                done[0] = true;
                onLocationUpdate(null, state);
            }
        };
        if (locator != null) {
            locator.setLocationListener(location -> handler.post(() -> {
                if (!done[0]) {
                    done[0] = true;
                    handler.removeCallbacks(giveUp);
                    onLocationUpdate(location, state);
                }
            }));
            locator.start();
        }
        handler.postDelayed(giveUp, LOCATION_TIMEOUT_MS);
    }

    /**
     * @param state the device state the fix belongs to (2 connected, else away)
     */
    protected void onLocationUpdate(Location location, int state) {
        if (location != null) {
            updateLastSeen(location, null);
        }
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Records the object as seen now (or at the time it was left behind), at the given fix and
     * place when known, and saves the profile.
     */
    public void updateLastSeen(Location location, String placeName) {
        SFObjectProfile p = getTrackedObject();
        if (p == null) {
            return;
        }
        if (location != null) {
            p.setLastSeenLat(location.getLatitude());
            p.setLastSeenLon(location.getLongitude());
            p.setLastSeenAlt(location.getAltitude());
            p.setLastSeenHAccur(location.getAccuracy());
            p.setLastSeenSpeed(location.getSpeed());
            p.setLastSeenCourse(location.getBearing());
            p.setLastSeenProvider(location.getProvider());
        }
        if (placeName != null) {
            p.setLastSeenPlace(placeName);
        }
        p.setLastSeenTime(timestamp > 0 ? timestamp : System.currentTimeMillis());
        p.setLastSeenConnectStatus(device.getState() == BluetoothProfile.STATE_CONNECTED ? 1 : 0);
        saveProfile();
    }

    public SFObjectProfile getTrackedObject() {
        if (DataModel.getInstance().getSfObjectHelper() != null) {
            SFObjectProfile p = DataModel.getInstance().getSfObjectHelper().getSFObjectById(device.getObjectId());
            if (p != null) {
                profile = p;
            }
        }
        return profile;
    }

    public boolean isMuted() {
        return device.isMuted() || QuietZoneManager2.getInstance().muted;
    }

    public void notifyChanged() {
        EventBus.getDefault().post(new BleObjectEvent(device.getObjectId()));
    }

    public void saveProfile() {
        if (profile != null) {
            DataModel.getInstance().getSfObjectHelper().updateSfObject(profile);
        }
    }

    public void refresh() {
        getTrackedObject();
        notifyChanged();
    }
}
