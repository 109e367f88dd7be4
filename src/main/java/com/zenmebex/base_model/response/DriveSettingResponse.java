/*
 * Wraps the drive settings from a reply; donext() pushes them into the user helper.
 */
package com.zenmebex.base_model.response;

import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.bean.DriveSettingsBean;

public class DriveSettingResponse extends BaseResponse {
    private DriveSettingsBean drive_settings;

    public DriveSettingsBean getDriveSettings() {
        return drive_settings;
    }

    public void setDriveSettings(DriveSettingsBean drive_settings) {
        this.drive_settings = drive_settings;
    }

    /**
     * Passes the value on even when it is null and does not check the status code.
     */
    public void donext() {
        DataModel.getInstance().getUserHelper().setDriveSettings(getDriveSettings());
    }
}
