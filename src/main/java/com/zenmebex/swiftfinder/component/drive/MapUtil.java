/*
 * Works out a trip's length from its recorded points and formats trip durations as short display
 * text. setLineMiles chains the start, every step and the destination into Locations, adds up the
 * distance between neighbours, sets the rounded-down result as the trip's mileage, then either
 * updates the trip locally and sends it through DriveApiHelper or deletes it by id. getDriveTime
 * turns a time span into text that shows only its largest non-zero unit, with the number drawn
 * larger. The profile form of getDriveTime takes its two times from getStartAndEndLocation, which
 * falls back to the first and last step when start or destination is missing.
 */
package com.zenmebex.swiftfinder.component.drive;

import android.location.Location;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.DriveApiHelper;
import com.zenmebex.base_model.bean.DriveLocationModel;
import com.zenmebex.base_model.bean.DriveStepModel;
import com.zenmebex.base_model.database.DriveProfile;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.SFApplication;

import java.util.ArrayList;
import java.util.List;

public class MapUtil {
    private static final String TAG = "MapUtil";

    private static MapUtil instance;

    /**
     * The null check and the creation both run under the class lock, so two threads making the
     * first call at the same time still get one shared instance.
     */
    public static MapUtil getInstance() {
        synchronized (MapUtil.class) {
            if (instance == null) {
                instance = new MapUtil();
            }
        }
        return instance;
    }

    /**
     * Private so that every caller goes through getInstance.
     */
    private MapUtil() {
    }

    /**
     * Needs a non-null start, destination and step list whose latitude and longitude strings parse
     * as doubles. Example: start, one step and end each 300 m apart give 600 m, so the trip is
     * kept; start and end alone 300 m apart give 300 m, so it is deleted.
     */
    public void setLineMiles(DriveProfile profile) {
        DriveStepModel start = profile.getStart().getLocation();
        DriveStepModel end = profile.getDestination().getLocation();
        Location startL = stepToLocation(start);
        Location endL = stepToLocation(end);
        List<DriveLocationModel> step = profile.getSteps();
        List<Location> allLatLngs = new ArrayList<>();

        allLatLngs.add(startL);
        for (int i = 0; i < step.size(); i++) {
            // The provider name only labels the Location; distanceTo uses just the coordinates.
            Location location = new Location("");
            location.setLongitude(Double.parseDouble(step.get(i).getLocation().getLongitude()));
            location.setLatitude(Double.parseDouble(step.get(i).getLocation().getLatitude()));
            allLatLngs.add(location);
        }
        allLatLngs.add(endL);

        float distance = 0;
        // Stops one short of the end because each pass measures point i to point i + 1, so n
        // points give n - 1 segments; distanceTo returns metres.
        for (int i = 0; i < allLatLngs.size() - 1; i++) {
            distance += allLatLngs.get(i).distanceTo(allLatLngs.get(i + 1));
        }

        XlogHelper.logError(TAG, "=================================================");
        XlogHelper.logError(TAG, "line distance" + distance);
        XlogHelper.logError(TAG, "=================================================");
        // The cast drops the fraction, so 812.9 m is stored as 812; mileage is set on the object
        // before the branch, whether the trip is then kept or deleted.
        profile.setMileage((int) distance);

        //这里加入需求条件，当行程总里程小于500米，则不进行存储操作，否则便进行存储操作
        if (distance > 500) {
            //存入本地数据库
            DataModel.getInstance().getDriveHelper().updateDrive(profile);
            //存入服务器
            DriveApiHelper.getInstance().addDrive(profile);
        }else{
            // Trips of 500 m or less, exactly 500 included, are removed from the local store by id
            // and never sent.
            DataModel.getInstance().getDriveHelper().deleteDrive(profile.getId());
        }


    }

    /**
     * Double.parseDouble throws if either coordinate string is null or not a number.
     */
    private Location stepToLocation(DriveStepModel start) {
        Location startL = new Location("location");

        double startLatitude = Double.parseDouble(start.getLatitude());
        double startLongitude = Double.parseDouble(start.getLongitude());
        startL.setLatitude(startLatitude);
        startL.setLongitude(startLongitude);
        return startL;
    }

    /**
     * Example: start at 0 and end at 3,725,000 ms give 1 hour, 2 minutes and 5 seconds, and the
     * result is "1" followed by the hours text.
     */
    public SpannableString getDriveTime(DriveProfile driveProfile) {
        List<DriveLocationModel> list = getStartAndEndLocation(driveProfile);
        // The list is empty only for a null profile or one with no start, destination or steps;
        // otherwise it always has two entries, so index 1 exists.
        if (list.size() == 0) {
            return new SpannableString("");
        }
        DriveLocationModel startLocation = list.get(0);
        DriveLocationModel endLocation = list.get(1);

        long start = startLocation.getTime();
        long end = endLocation.getTime();
        // Each later line subtracts the larger units already counted, so every part is a
        // remainder. Example: 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second.
        long durationUnit = 1000L * 60 * 60 * 24;
        long driveDuration = end - start;
        long driveDurationDay = driveDuration / durationUnit;     //天数
        long driveDurationHour = driveDuration / (1000L * 60 * 60) - driveDurationDay * 24; //小时数
        long driveDurationMinute = driveDuration / (1000L * 60) - driveDurationDay * 24 * 60 - driveDurationHour * 60; //分钟数
        long driveDurationSecond = driveDuration / 1000 - driveDurationDay * 24 * 60 * 60 - driveDurationHour * 60 * 60 - driveDurationMinute * 60; //秒数

        // Only the first non-zero unit is shown and smaller ones are dropped, so 1 day 5 hours
        // shows as "1" plus the days text.
        if (driveDurationDay != 0) {
            SpannableString day = new SpannableString(
                    driveDurationDay
                            + SFApplication.getAppContext().getString(R.string.drive_days));
            // The span covers only the digits, from 0 to the length of the number (for example 0
            // to 2 for "12"), so the unit text keeps its normal size.
            day.setSpan(new RelativeSizeSpan(1.5f), 0,
                    String.valueOf(driveDurationDay).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return day;
        } else if (driveDurationHour != 0) {
            SpannableString hours = new SpannableString(
                    driveDurationHour
                            + SFApplication.getAppContext().getString(
                            R.string.drive_hours));
            hours.setSpan(new RelativeSizeSpan(1.5f), 0,
                    String.valueOf(driveDurationHour).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return hours;
        } else if (driveDurationMinute != 0) {
            SpannableString minute = new SpannableString(
                    driveDurationMinute
                            + SFApplication.getAppContext().getString(
                            R.string.drive_mins));
            minute.setSpan(new RelativeSizeSpan(1.5f), 0,
                    String.valueOf(driveDurationMinute).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return minute;
        } else {
            // Reached when the span is under one minute; a zero or sub-second span gives "0" plus
            // the seconds text.
            SpannableString second = new SpannableString(
                    driveDurationSecond
                            + SFApplication.getAppContext().getString(
                            R.string.drive_sec));
            second.setSpan(new RelativeSizeSpan(1.5f), 0,
                    String.valueOf(driveDurationSecond).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return second;
        }
    }

    /**
     * Same breakdown and formatting as the profile form, but with the two millisecond timestamps
     * passed in directly.
     */
    public SpannableString getDriveTime(long driveStartTime, long driveEndTime) {
        long start = driveStartTime;
        long end = driveEndTime;
        long durationUnit = 1000L * 60 * 60 * 24;
        long driveDuration = end - start;
        long driveDurationDay = driveDuration / durationUnit;     //天数
        long driveDurationHour = driveDuration / (1000L * 60 * 60) - driveDurationDay * 24; //小时数
        long driveDurationMinute = driveDuration / (1000L * 60) - driveDurationDay * 24 * 60 - driveDurationHour * 60; //分钟数
        long driveDurationSecond = driveDuration / 1000 - driveDurationDay * 24 * 60 * 60 - driveDurationHour * 60 * 60 - driveDurationMinute * 60; //秒数

        if (driveDurationDay != 0) {
            SpannableString day = new SpannableString(
                    driveDurationDay
                            + SFApplication.getAppContext().getString(R.string.drive_days));
            day.setSpan(new RelativeSizeSpan(1.5f), 0,
                    String.valueOf(driveDurationDay).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return day;
        } else if (driveDurationHour != 0) {
            SpannableString hours = new SpannableString(
                    driveDurationHour
                            + SFApplication.getAppContext().getString(
                            R.string.drive_hours));
            hours.setSpan(new RelativeSizeSpan(1.5f), 0,
                    String.valueOf(driveDurationHour).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return hours;
        } else if (driveDurationMinute != 0) {
            SpannableString minute = new SpannableString(
                    driveDurationMinute
                            + SFApplication.getAppContext().getString(
                            R.string.drive_mins));
            minute.setSpan(new RelativeSizeSpan(1.5f), 0,
                    String.valueOf(driveDurationMinute).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return minute;
        } else {
            SpannableString second = new SpannableString(
                    driveDurationSecond
                            + SFApplication.getAppContext().getString(
                            R.string.drive_sec));
            second.setSpan(new RelativeSizeSpan(1.5f), 0,
                    String.valueOf(driveDurationSecond).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return second;
        }
    }

    /**
     * Example: a start, a null destination and steps [A, B] give [start, B]; a start alone with
     * null steps gives [start, start]; a profile with none of the three gives an empty list.
     */
    public static List<DriveLocationModel> getStartAndEndLocation(DriveProfile profile) {
        if (profile == null) {
            return new ArrayList<>();
        }

        DriveLocationModel startLocation = null;
        DriveLocationModel endLocation = null;

        if (profile.getStart() != null) {
            startLocation = profile.getStart();
        } else if (profile.getSteps() != null && profile.getSteps().size() > 0) {
            startLocation = profile.getSteps().get(0);
        }
        if (profile.getDestination() != null) {
            endLocation = profile.getDestination();
        } else if (profile.getSteps() != null && profile.getSteps().size() > 0) {
            endLocation = profile.getSteps().get(profile.getSteps().size() - 1);
        }


        // A single found end is listed twice so the list still has two entries, and any duration
        // measured between them comes out as zero.
        if (startLocation != null && endLocation == null) {
            List<DriveLocationModel> list = new ArrayList<>();
            list.add(startLocation);
            list.add(startLocation);
            return list;
        } else if (startLocation == null && endLocation != null) {
            List<DriveLocationModel> list = new ArrayList<>();
            list.add(endLocation);
            list.add(endLocation);
            return list;
        } else if (startLocation != null && endLocation != null) {
            List<DriveLocationModel> list = new ArrayList<>();
            list.add(startLocation);
            list.add(endLocation);
            return list;
        }
        return new ArrayList<>();
    }
}
