/*
 * Converts between a PermissionModel of booleans and a single int in which each permission is one
 * bit. setPermission adds the value of every enabled flag, and getPermission tests each bit to
 * rebuild the booleans. A model therefore round-trips unchanged, except that a false SOS flag
 * comes back true, because both directions force the SOS flag on.
 */
package com.zenmebex.swiftfinder.component.family.model;

public class PeoplePermissionModel {

    /**
     * Each flag is a distinct power of two, so adding them in setPermission gives the same result
     * as OR-ing them.
     */
    private static final int CURRENT_LOCATION_OR_DRIVE = 1;

    private static final int ARRIVE_OR_LEAVE_NOTIFICATION = 2;//到达或离开通知

    private static final int LOCATION_HISTORY = 4;//行踪历史

    private static final int DRIVE_BEHAVIOR = 8;//开车行为

    private static final int SEND_LOCATION_WHEN_SOS = 16;//在危急事件下发送位置

    private static final int SEND_LOCATION_WHEN_LOST = 32;//设备丢失时发送位置

    private static final int SEND_LOCATION_WHEN_INCIDENT_NEARBY = 64;//事故发生时发送位置

    private static final int VIEW_CURRENT_LOCATION = 128;//查看当前位置

    /**
     * A model with only current location, location history and view current location enabled
     * yields 1 + 4 + 16 + 128 = 149, with 16 added regardless. A fresh PermissionModel with its
     * defaults gives 2 + 16 + 32 + 64 + 128 = 242. A null model throws NullPointerException at the
     * first getter call.
     */
    public static int setPermission(PermissionModel model) {
        int permission = 0;
        if (model.isCurrentLocationOrDrive()) {
            permission += CURRENT_LOCATION_OR_DRIVE;
        }
        if (model.isArriveOrLeaveNotification()) {
            permission += ARRIVE_OR_LEAVE_NOTIFICATION;
        }
        if (model.isLocationHistory()) {
            permission += LOCATION_HISTORY;
        }
        // the SOS bit is always granted
        permission += SEND_LOCATION_WHEN_SOS;
        if (model.isSendLocationWhenLost()) {
            permission += SEND_LOCATION_WHEN_LOST;
        }
        if (model.isSendLocationWhenIncidentNearby()) {
            permission += SEND_LOCATION_WHEN_INCIDENT_NEARBY;
        }
        if (model.isViewCurrentLocation()) {
            permission += VIEW_CURRENT_LOCATION;
        }
        return permission;
    }

    public static PermissionModel getPermission(int permission) {
        PermissionModel model = new PermissionModel();
        // Each flag is true only when its bit is set, so getPermission(149) turns on current
        // location, location history and view current location, and bits without a test here are
        // ignored.
        model.setCurrentLocationOrDrive((permission & CURRENT_LOCATION_OR_DRIVE) == CURRENT_LOCATION_OR_DRIVE);
        model.setArriveOrLeaveNotification(
                (permission & ARRIVE_OR_LEAVE_NOTIFICATION) == ARRIVE_OR_LEAVE_NOTIFICATION);
        model.setLocationHistory((permission & LOCATION_HISTORY) == LOCATION_HISTORY);
        // Set unconditionally to match setPermission, which always adds the SOS bit, so
        // getPermission(0) still reports SOS as on.
        model.setSendLocationWhenSOS(true);
        model.setSendLocationWhenLost((permission & SEND_LOCATION_WHEN_LOST) == SEND_LOCATION_WHEN_LOST);
        model.setSendLocationWhenIncidentNearby(
                (permission & SEND_LOCATION_WHEN_INCIDENT_NEARBY) == SEND_LOCATION_WHEN_INCIDENT_NEARBY);
        model.setViewCurrentLocation((permission & VIEW_CURRENT_LOCATION) == VIEW_CURRENT_LOCATION);
        return model;
    }

    /**
     * Holds the permission flags as plain booleans; the defaults below apply only until a setter
     * runs, and getPermission overwrites all seven.
     */
    public static class PermissionModel {

        private boolean currentLocationOrDrive = false;

        private boolean arriveOrLeaveNotification = true;

        private boolean locationHistory = false;

        /**
         * setPermission ignores this field and always sets the SOS bit.
         */
        private boolean sendLocationWhenSOS = true;

        private boolean sendLocationWhenLost = true;

        private boolean sendLocationWhenIncidentNearby = true;

        private boolean viewCurrentLocation = true;

        public boolean isCurrentLocationOrDrive() {
            return currentLocationOrDrive;
        }

        public void setCurrentLocationOrDrive(boolean currentLocationOrDrive) {
            this.currentLocationOrDrive = currentLocationOrDrive;
        }

        public boolean isArriveOrLeaveNotification() {
            return arriveOrLeaveNotification;
        }

        public void setArriveOrLeaveNotification(boolean arriveOrLeaveNotification) {
            this.arriveOrLeaveNotification = arriveOrLeaveNotification;
        }

        public boolean isLocationHistory() {
            return locationHistory;
        }

        public void setLocationHistory(boolean locationHistory) {
            this.locationHistory = locationHistory;
        }

        public boolean isSendLocationWhenSOS() {
            return sendLocationWhenSOS;
        }

        public void setSendLocationWhenSOS(boolean sendLocationWhenSOS) {
            this.sendLocationWhenSOS = sendLocationWhenSOS;
        }

        public boolean isSendLocationWhenLost() {
            return sendLocationWhenLost;
        }

        public void setSendLocationWhenLost(boolean sendLocationWhenLost) {
            this.sendLocationWhenLost = sendLocationWhenLost;
        }

        public boolean isSendLocationWhenIncidentNearby() {
            return sendLocationWhenIncidentNearby;
        }

        public void setSendLocationWhenIncidentNearby(boolean sendLocationWhenIncidentNearby) {
            this.sendLocationWhenIncidentNearby = sendLocationWhenIncidentNearby;
        }

        public boolean isViewCurrentLocation() {
            return viewCurrentLocation;
        }

        public void setViewCurrentLocation(boolean viewCurrentLocation) {
            this.viewCurrentLocation = viewCurrentLocation;
        }

        /**
         * Lists all seven flags, which makes a decoded permission easy to log.
         */
        @Override
        public String toString() {
            return "PermissionModel{" + "currentLocationOrDrive=" + currentLocationOrDrive
                    + ", arriveOrLeaveNotification=" + arriveOrLeaveNotification + ", locationHistory="
                    + locationHistory + ", sendLocationWhenSOS=" + sendLocationWhenSOS + ", sendLocationWhenLost="
                    + sendLocationWhenLost + ", sendLocationWhenIncidentNearby=" + sendLocationWhenIncidentNearby
                    + ", viewCurrentLocation=" + viewCurrentLocation + '}';
        }
    }
}
