/*
 * Carries drive count data split into four DriveRecordCountBean buckets (business, personal,
 * unclassified, abnormal) plus a total fee, a timestamp and a list of Long timestamps. The class
 * adds no logic: totals are not derived from the buckets, so any consistency between them comes
 * from whoever sets them.
 */
package com.zenmebex.base_model.response;

import com.zenmebex.base_model.bean.DriveRecordCountBean;

import java.util.List;

public class QueryDriveRecordCountResponse extends BaseResponse {
    private List<Long> driveDistributionsTimestamps;

    /**
     * Separate from the inherited sf_obj_list_timestamp; success() saves only that one, never
     * this.
     */
    private long timestamp;
    private DriveRecordCountBean business;
    private DriveRecordCountBean personal;
    private DriveRecordCountBean unclassified;
    private DriveRecordCountBean abnormal;
    /**
     * Stored as a double, so fee values carry binary floating-point rounding.
     */
    private double totalFee;

    public List<Long> getDriveDistributionsTimestamps() {
        return driveDistributionsTimestamps;
    }

    public void setDriveDistributionsTimestamps(List<Long> driveDistributionsTimestamps) {
        this.driveDistributionsTimestamps = driveDistributionsTimestamps;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public DriveRecordCountBean getBusiness() {
        return business;
    }

    public void setBusiness(DriveRecordCountBean business) {
        this.business = business;
    }

    public DriveRecordCountBean getPersonal() {
        return personal;
    }

    public void setPersonal(DriveRecordCountBean personal) {
        this.personal = personal;
    }

    public DriveRecordCountBean getUnclassified() {
        return unclassified;
    }

    public void setUnclassified(DriveRecordCountBean unclassified) {
        this.unclassified = unclassified;
    }

    public DriveRecordCountBean getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(DriveRecordCountBean abnormal) {
        this.abnormal = abnormal;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }
}
