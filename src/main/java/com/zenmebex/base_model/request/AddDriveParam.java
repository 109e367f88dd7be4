/*
 * Wraps the drive records for one request; the setter keeps the caller's list itself, so later
 * edits to that list change the request.
 */
package com.zenmebex.base_model.request;

import com.zenmebex.base_model.bean.DriveRecordBean;

import java.util.List;

public class AddDriveParam {
    private List<DriveRecordBean> sf_drive_list;

    public List<DriveRecordBean> getSfDriveList() {
        return sf_drive_list;
    }

    public void setSfDriveList(List<DriveRecordBean> sfDriveList) {
        this.sf_drive_list = sfDriveList;
    }
}
