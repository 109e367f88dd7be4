/*
 * Holds the drive ids that failed or succeeded in a delete request, with deleteDriveSuccess()
 * summarising them.
 */
package com.zenmebex.base_model.response;

import java.util.List;

public class DeleteDriveResponse extends BaseResponse {
    private List<String> drive_failed_id_list;
    private List<String> drive_success_id_list;

    public List<String> getDrive_failed_id_list() {
        return drive_failed_id_list;
    }

    public void setDrive_failed_id_list(List<String> drive_failed_id_list) {
        this.drive_failed_id_list = drive_failed_id_list;
    }

    public List<String> getDrive_success_id_list() {
        return drive_success_id_list;
    }

    public void setDrive_success_id_list(List<String> drive_success_id_list) {
        this.drive_success_id_list = drive_success_id_list;
    }

    /**
     * Unlike the other delete checks here, a null failed list yields false; only a present, empty
     * list counts as success.
     */
    public boolean deleteDriveSuccess() {
        return drive_failed_id_list == null ? false : drive_failed_id_list.isEmpty();
    }
}
