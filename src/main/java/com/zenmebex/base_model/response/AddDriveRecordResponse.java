/*
 * Carries the result of adding drive records as two id lists, one for ids that failed and one for
 * ids that succeeded, with status handling from BaseResponse.
 */
package com.zenmebex.base_model.response;

import java.util.List;

public class AddDriveRecordResponse extends BaseResponse {
    private List<String> drive_failed_id_list;
    private List<String> drive_success_id_list;

    public List<String> getDriveFailedIdList() {
        return drive_failed_id_list;
    }

    public void setDriveFailedIdList(List<String> drive_failed_id_list) {
        this.drive_failed_id_list = drive_failed_id_list;
    }

    public List<String> getDriveSuccessIdList() {
        return drive_success_id_list;
    }

    public void setDriveSuccessIdList(List<String> drive_success_id_list) {
        this.drive_success_id_list = drive_success_id_list;
    }

    /**
     * Reports failure once at least one id failed; a null or empty failed list counts as no
     * failure, and the success list is not checked.
     */
    public boolean driveAddFailed() {
        return drive_failed_id_list != null && drive_failed_id_list.size() > 0;
    }
}
