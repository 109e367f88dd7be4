package com.zenmebex.swiftfinder.util;

import android.text.TextUtils;

import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.AppConfigManager;
import com.zenmebex.base_model.BaseOnceLocationManager;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.IExternalUtils;
import com.zenmebex.base_model.LocationChangedManager;
import com.zenmebex.base_model.bean.DriveLocationModel;
import com.zenmebex.base_model.config.RingtoneModel;
import com.zenmebex.base_model.config.TrackingDeviceType;
import com.zenmebex.base_model.database.DriveProfile;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.bus_ble.factory.TrackingDeviceFactory;
import com.zenmebex.bus_ble.manager.QuietZoneManager2;
import com.zenmebex.gai.Analytics;
import com.zenmebex.map.GeoUtils;
import com.zenmebex.map.MapboxLocationManager;
import com.zenmebex.map.OnceLocationManager;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.drive.MapUtil;
import com.zenmebex.swiftfinder.SFApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's side of the data layer: device types and stored objects go to the BLE layer, events
 * to analytics, and location comes from the Mapbox location engine.
 */
public class DataModelCallback implements IExternalUtils {
    private static final String TAG = "DataModelCallback";

    @Override
    public void initUser(String ownerUserId) {
        signIn(ownerUserId);
    }

    /**
     * Device types are registered: create the BLE devices of the stored objects and scan for them.
     */
    @Override
    public void initOwnerDevices() {
        BluetoothHelper.getInstance().loadObjects();
        BluetoothHelper.getInstance().startScan();
    }

    /**
     * The stored object list changed (sync, login, add).
     */
    @Override
    public void syncOwnerDevices() {
        BluetoothHelper.getInstance().refreshObjects();
    }

    @Override
    public void syncBleStatus() {
        BluetoothHelper.getInstance().restartScan();
    }

    /**
     * One stored object changed: a device whose object is gone or moved to another address is
     * released, so the next refresh creates it again for the stored address.
     */
    @Override
    public void syncObject(String objectId) {
        BleDevice device = BluetoothHelper.getInstance().getObject(objectId);
        SFObjectProfile profile = DataModel.getInstance().getSfObjectHelper().getSFObjectById(objectId);
        if (device != null && (profile == null || !TextUtils.equals(profile.getAddress(), device.getAddress()))) {
            BluetoothHelper.getInstance().removeObject(objectId);
        }
    }

    @Override
    public void logLogin(String userId) {
        signIn(userId);
    }

    /**
     * The auth token only tells the sign-in kind ("anonymous" is not reported); it is not sent.
     */
    private void signIn(String userId) {
        String token = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
        Analytics.onSignIn(SFApplication.getAppContext(), token, userId);
    }

    @Override
    public void logOut() {
        Analytics.onSignOff();
    }

    @Override
    public void logCustomEvent(String tag, String action) {
        EventTracker.trackEvent(tag, action);
    }

    @Override
    public void logCustomEvent(String tag, String flag, int value) {
        EventTracker.trackEvent(tag, flag, value);
    }

    @Override
    public void logCustomEventInt(String tag, String flag, int value) {
        EventTracker.trackEvent(tag, flag, value);
    }

    /**
     * Mileage of a finished drive in metres (the straight legs from the start through each step to
     * the destination); a drive over 500 m is kept and uploaded, a shorter one dropped.
     */
    @Override
    public void setMileage(DriveProfile driveProfile) {
        MapUtil.getInstance().setLineMiles(driveProfile);
    }

    @Override
    public void setBleLocation(String location) {
        XlogHelper.logDebug(TAG, "ble location " + location);
    }

    /**
     * Ids of the drives in progress, which must not be uploaded yet.
     */
    @Override
    public List<String> getDrivingList() {
        return BluetoothHelper.getInstance().getDrivingIds();
    }

    @Override
    public void checkQuietZone() {
        QuietZoneManager2.getInstance().recheckQuietZone();
    }

    /**
     * The object was deleted: release its BLE device.
     */
    @Override
    public void cleanUpById(String objectId) {
        BluetoothHelper.getInstance().removeObject(objectId);
    }

    @Override
    public BaseOnceLocationManager getOnceLocationController() {
        return new OnceLocationManager(DataModel.getInstance().getContext());
    }

    @Override
    public LocationChangedManager getLocationChangedManager() {
        return new MapboxLocationManager(DataModel.getInstance().getContext());
    }

    @Override
    public int getLogoIcon(String userExtendedAttributesModel) {
        return R.mipmap.ic_launcher;
    }

    @Override
    public List<RingtoneModel> getDefaultRingtoneList() {
        List<RingtoneModel> list = AppConfigManager.getInstance().getAppConfigModel().getDefaultRingtoneList();
        return list != null ? list : new ArrayList<>();
    }

    @Override
    public void setTrackingDeviceTypeList(List<TrackingDeviceType> trackingDeviceList) {
        if (trackingDeviceList != null) {
            TrackingDeviceFactory.registerDevices(trackingDeviceList);
        }
    }
}
