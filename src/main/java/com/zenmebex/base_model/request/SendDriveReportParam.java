/*
 * Requests a drive report for one object between a start and an end timestamp. It also carries a
 * list of categories, an email address and an int distance unit.
 */
package com.zenmebex.base_model.request;

import java.util.List;

public class SendDriveReportParam {
    private String obj_id;
    /**
     * Same List<Integer> form as QueryDriveRecordReqParam, unlike the single Integer in
     * DriveHistoryParam.
     */
    private List<Integer> categories;
    /**
     * Both timestamps are primitive longs that read 0 when unset, and nothing here checks start
     * against end.
     */
    private long drive_start_timestamp;
    private long drive_end_timestamp;
    private String email;
    /**
     * Int code that defaults to 0.
     */
    private int drive_distance_unit;
    public String getObj_id() {
        return obj_id;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public List<Integer> getCategories() {
        return categories;
    }

    public void setCategories(List<Integer> categories) {
        this.categories = categories;
    }

    public long getDrive_start_timestamp() {
        return drive_start_timestamp;
    }

    public void setDrive_start_timestamp(long drive_start_timestamp) {
        this.drive_start_timestamp = drive_start_timestamp;
    }

    public long getDrive_end_timestamp() {
        return drive_end_timestamp;
    }

    public void setDrive_end_timestamp(long drive_end_timestamp) {
        this.drive_end_timestamp = drive_end_timestamp;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getDrive_distance_unit() {
        return drive_distance_unit;
    }

    public void setDrive_distance_unit(int drive_distance_unit) {
        this.drive_distance_unit = drive_distance_unit;
    }
}
