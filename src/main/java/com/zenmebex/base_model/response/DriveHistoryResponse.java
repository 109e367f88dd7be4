/*
 * Carries a list of drive records and a separate list of Long timestamps, both exposed through
 * getters and setters with no processing of their own.
 */
package com.zenmebex.base_model.response;

import com.zenmebex.base_model.bean.DriveRecordBean;

import java.util.List;

public class DriveHistoryResponse extends BaseResponse {
    private List<DriveRecordBean> sf_drive_list;
    /**
     * Stays null unless set, so callers must check before iterating.
     */
    private List<Long> driveDistributionsTimestamps;

    public List<Long> getDriveDistributionsTimestamps() {
        return driveDistributionsTimestamps;
    }

    public void setDriveDistributionsTimestamps(List<Long> driveDistributionsTimestamps) {
        this.driveDistributionsTimestamps = driveDistributionsTimestamps;
    }

    public List<DriveRecordBean> getSfDriveList() {
        return sf_drive_list;
    }

    public void setSfDriveList(List<DriveRecordBean> sf_drive_list) {
        this.sf_drive_list = sf_drive_list;
    }
}
