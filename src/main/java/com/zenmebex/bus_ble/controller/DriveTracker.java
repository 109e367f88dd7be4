/*
 * Records a car's drive as a DriveProfile made of a start point, timestamped steps and a
 * destination, each with a reverse-geocoded place name, and saves it through the drive helper
 * after every change. setStartLocation resumes the car's latest unfinished drive if its last point
 * is under ten minutes old, or creates a new one. It then starts location updates whose listener
 * appends steps through recordStep. setEndLocation sets the destination, reports mileage and stops
 * the updates. startTime and endTime persist across calls, so a start or end event within ten
 * seconds of the previous opposite event is not saved.
 */
package com.zenmebex.bus_ble.controller;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.support.v4.app.ActivityCompat;

import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.LocationChangedListener;
import com.zenmebex.base_model.LocationChangedManager;
import com.zenmebex.base_model.bean.DriveLocationModel;
import com.zenmebex.base_model.bean.DriveStepModel;
import com.zenmebex.base_model.database.DriveProfile;
import com.zenmebex.base_core.log.XlogHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DriveTracker {
    private static final String TAG = "DriveController";

    /**
     * True while the listener is registered. It is set only after a successful request and cleared
     * by stopLocationUpdates, so a second start does not register twice.
     */
    private boolean locating = false;

    private final String objectId;

    private LocationChangedManager locationManager;
    private Context context;
    private long startTime;
    private long endTime;
    private DriveProfile driveProfile;
    /**
     * True from setStartLocation until setEndLocation, whether or not any point was saved.
     */
    private boolean driving = false;
    private LocationChangedListener locationListener = new LocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            recordStep(location.getLatitude(),location.getLongitude(),location.getTime());
        }
    };
    DriveTracker(Context context, String objectId) {
        this.context = context;
        this.objectId = objectId;
        locationManager = DataModel.getInstance().getExternalUtils().getLocationChangedManager();
    }

    /**
     * Returns false without registering when updates are already running, or when neither fine nor
     * coarse location permission is granted; either permission alone is enough. Synchronized so
     * two callers cannot both pass the locating check.
     */
    public synchronized boolean startLocationUpdates() {
        if (locating) {
            return false;
        }
        if ((ActivityCompat.checkSelfPermission(context, android.Manifest.permission
                .ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(context, android.Manifest
                .permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return false;
        }
        locationManager.requestLocationUpdates(locationListener);
        locating = true;
        return true;
    }

    private void stopLocationUpdates() {
        if (locationListener != null && locationManager != null) {
            locationManager.removeUpdates();
        }
        // locating is cleared even when nothing was removed, so the next start can register again.
        locating = false;
    }

    void setStartLocation(double latitude, double longitude, long time) {
        // The previous drive is dropped first, so only findResumableDrive can bring an older
        // profile back.
        resetDrive();
        driving = true;
        driveProfile = findResumableDrive();
        if(driveProfile == null){
            XlogHelper.logDebug(TAG, "setStartLocation, start new driveInfo, objectId = " +
                    objectId + ", time = " + time + ", latitude = " + latitude + ", longitude = " +
                    longitude);
        }else{
            XlogHelper.logDebug(TAG, "setStartLocation, continue a old driveInfo, driveId" +driveProfile.getId() +
                    ", objectId = " +
                    objectId + ", time = " + time + ", latitude = " + latitude + ", longitude = " +
                    longitude);
        }
        // The start point is saved only if endTime is 0 (no end seen yet) or more than 10 s have
        // passed since it. Example: an end at 100000 ms and a start at 105000 ms give 5000, which
        // is not over 10000. Nothing is saved and updates are not started, yet driving is true and
        // a resumed profile stays set.
        if (isUseful(endTime, time)) {
            XlogHelper.logDebug(TAG, "setStartLocation -- successful");
            DriveLocationModel step = new DriveLocationModel();
            DriveStepModel driveStepModel = new DriveStepModel();
            driveStepModel.setLongitude(String.valueOf(longitude));
            driveStepModel.setLatitude(String.valueOf(latitude));
            step.setLocation(driveStepModel);
            step.setName(getPlaceName(latitude,longitude));
            step.setTime(time);
            // A new drive gets this point as its start and is inserted; a resumed drive gets it
            // appended to its steps and is updated in place.
            if(driveProfile == null){
                driveProfile = createDrive(step,objectId);
                XlogHelper.logDebug(TAG, "setStartLocation -- create new drive, driveId = " + driveProfile.getId());
                DataModel.getInstance().getDriveHelper().insertDrive(driveProfile);
            }
            else {
                XlogHelper.logDebug(TAG, "setStartLocation -- update drive, driveId = " + driveProfile.getId());
                driveProfile.getSteps().add(step);
                DataModel.getInstance().getDriveHelper().updateDrive(driveProfile);
            }
            // The boolean result is ignored; without permission no steps are recorded, and only
            // the start and end points are saved.
            startLocationUpdates();
        }
        // startTime is updated even when the point was rejected, so setEndLocation measures its 10
        // s gap from this call.
        startTime = time;
    }

    /**
     * Fixes arriving while no drive is loaded are dropped. Each saved fix runs a geocoder lookup
     * and a full updateDrive of the profile.
     */
    private void recordStep(double latitude, double longitude, long time){
        if(driveProfile != null) {
            XlogHelper.logDebug(TAG, "setStep, driveId" +driveProfile.getId() +
                    ", objectId = " +
                    objectId + ", time = " + time + ", latitude = " + latitude + ", longitude = " +
                    longitude);
            DriveLocationModel step = new DriveLocationModel();
            DriveStepModel driveStepModel = new DriveStepModel();
            driveStepModel.setLongitude(String.valueOf(longitude));
            driveStepModel.setLatitude(String.valueOf(latitude));
            step.setLocation(driveStepModel);
            step.setName(getPlaceName(latitude,longitude));
            step.setTime(time);
            XlogHelper.logDebug(TAG, "setStep -- update drive, driveId = " + driveProfile.getId());
            driveProfile.getSteps().add(step);
            DataModel.getInstance().getDriveHelper().updateDrive(driveProfile);
        }
    }

    void setEndLocation(double latitude, double longitude, long time) {
        driving = false;
        if (driveProfile != null) {
            XlogHelper.logDebug(TAG, "setEndLocation, driveId" +driveProfile.getId() +
                    ", objectId = " +
                    objectId + ", time = " + time + ", latitude = " + latitude + ", longitude = " +
                    longitude);
            // The destination is saved only when a drive exists and startTime is 0 or more than 10
            // s earlier. The drive is updated before it is passed to setMileage.
            if (isUseful(startTime, time)) {
                XlogHelper.logDebug(TAG, "setEndLocation -- successful");
                DriveLocationModel end = new DriveLocationModel();
                DriveStepModel driveStepModel = new DriveStepModel();
                driveStepModel.setLongitude(String.valueOf(longitude));
                driveStepModel.setLatitude(String.valueOf(latitude));
                end.setLocation(driveStepModel);
                end.setName(getPlaceName(latitude,longitude));
                end.setTime(time);
                driveProfile.setDestination(end);
                XlogHelper.logDebug(TAG, "setEndLocation -- update drive, driveId = " + driveProfile.getId());
                DataModel.getInstance().getDriveHelper().updateDrive(driveProfile);
                DataModel.getInstance().getExternalUtils().setMileage(driveProfile);
            }
        }
        // endTime and the stop happen whatever the outcome, so the next setStartLocation compares
        // against this time.
        endTime = time;
        stopLocationUpdates();
    }

    /**
     * Returns the car's latest drive only if it has no destination and its newest point is under
     * 600000 ms (ten minutes) old; that point is the last step, or the start when there are no
     * steps. With no drive, or one that already has a destination, lastLocationTime stays 0, the
     * difference is the whole current time, and null is returned. Example: a last step 300000 ms
     * ago gives 300000 < 600000, so the drive resumes.
     */
    private DriveProfile findResumableDrive(){
        DriveProfile drive = DataModel.getInstance().getDriveHelper().getLastDriveByCar(objectId);
        long lastLocationTime = 0;
        if(drive != null && drive.getDestination() == null){
            List<DriveLocationModel> steps = drive.getSteps();
            if(steps != null && steps.size() > 0){
                lastLocationTime = steps.get(steps.size() -1).getTime();
            }
            else{
                // With no steps, the start point must be non-null here.
                lastLocationTime = drive.getStart().getTime();
            }
        }
        long time = System.currentTimeMillis() - lastLocationTime;
        if(time < 600000L){
            return drive;
        }
        else{
            return null;
        }
    }
    /**
     * Only as more than 10 seconds can be called effective positioning
     *
     * @param lastTime     Position the last time (milliseconds)
     * @param currentTime   current postion time (milliseconds)
     * @return effective
     */
    private boolean isUseful(long lastTime, long currentTime) {
        XlogHelper.logDebug(TAG, "checkUseful, lastTime = " + lastTime + ", currentTime = " + currentTime);
        // The comparison is strict, so a gap of exactly 10000 ms is rejected.
        return lastTime == 0 || (currentTime - lastTime) > 10 * 1000;
    }

    private void resetDrive() {
        driveProfile = null;
    }

    /**
     * Builds an unsaved profile with a random id and the given start. It gets an empty mutable
     * step list that later calls append to, zeroed cost and category fields, and the auto-created
     * flag set to 1.
     */
    private DriveProfile createDrive(DriveLocationModel startLocation, String objectId) {
        DriveProfile drive = new DriveProfile();
        drive.setId("DriveInfo_" + UUID.randomUUID().toString());
        drive.setObjectId(objectId);
        drive.setStart(startLocation);
        drive.setSteps(new ArrayList<DriveLocationModel>());
        drive.setParking("0");
        drive.setTolls("0");
        drive.setCategory(0);
        drive.setSubCategory("0");
        drive.setAutoCreate(1);
        drive.setCreateTime(System.currentTimeMillis());
        return drive;
    }

    /**
     * Returns "unknown" when no geocoder backend exists, when the lookup finds nothing, or when it
     * throws IOException; otherwise it formats the first result. Geocoder.getFromLocation is a
     * blocking lookup, so each call waits on it.
     */
    private String getPlaceName(double latitude, double longitude) {
        String addressText = "unknown";
        if (!Geocoder.isPresent()) {
            return addressText;
        }
        // Uses the context from DataModel, not the one passed to the constructor.
        Geocoder geocoder = new Geocoder(DataModel.getInstance().getContext());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                XlogHelper.logError(TAG, "解码成功");
                addressText = formatAddress(addresses.get(0).getThoroughfare(), addresses.get(0).getLocality(), addresses.get(0)
                        .getSubLocality());
            } else {
                XlogHelper.logError(TAG, "解码失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return addressText;
    }
    /**
     * Prefers street with city, then street alone, then city with district, then city alone.
     * District is used only when street is null, and "unknown" is returned when street and city
     * are both null.
     */
    private static String formatAddress(String street, String city, String district) {
        if (street != null) {
            if (city != null) {
                return String.format("%s, %s", street, city);
            } else {
                return street;
            }
        } else {
            if (city != null) {
                if (district != null) {
                    return String.format("%s, %s", city, district);
                } else {
                    return city;
                }
            }
        }
        return "unknown";
    }
    public boolean isDriving(){
        return driving;
    }

    public String getDriveId(){
        // Returns an empty string rather than null when no drive is loaded.
        return driveProfile == null?"":driveProfile.getId();
    }
    public DriveProfile getDriveProfile(){
        return driveProfile;
    }
}
