/*
 * Declares services the base model calls without implementing them: user setup, login and event
 * logging, syncing of owner devices, BLE status and objects, mileage from a drive, quiet-zone
 * checks, the two location managers, logo icons, and the default ringtone and tracking-device
 * lists. An implementation must supply every method, including both three-argument logging
 * variants.
 */
package com.zenmebex.base_model;

import com.zenmebex.base_model.config.RingtoneModel;
import com.zenmebex.base_model.config.TrackingDeviceType;
import com.zenmebex.base_model.database.DriveProfile;

import java.util.List;

public interface IExternalUtils {

    void initUser(String email);

    void initOwnerDevices();

    void syncOwnerDevices();

    void syncBleStatus();

    void syncObject(String deviceUniqueName);


    void logLogin(String email);

    void logOut();

    void logCustomEvent(final String tag, final String action);

    void logCustomEvent(String tag, String flag, int valueAsIntMiles);

    void logCustomEventInt(String tag, String flag, int valueAsIntMiles);

    void setMileage(DriveProfile driveProfile);

    void setBleLocation(String location);

    List<String> getDrivingList();

    void checkQuietZone();

    void cleanUpById(String deviceId);

    BaseOnceLocationManager getOnceLocationController();

    LocationChangedManager getLocationChangedManager();

    int getLogoIcon(String userExtendedAttributesModel);

    List<RingtoneModel> getDefaultRingtoneList();

    void setTrackingDeviceTypeList(List<TrackingDeviceType> trackingDeviceList);
}
