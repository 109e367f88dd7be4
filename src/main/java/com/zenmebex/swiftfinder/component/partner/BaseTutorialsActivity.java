package com.zenmebex.swiftfinder.component.partner;

import android.support.v4.app.NotificationManagerCompat;

import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.component.MainActivity;
import com.zenmebex.swiftfinder.component.partner.tutorials.PermissionActivity;

/**
 * Shared state for tutorial screens. mDeviceId is handed on to the permission screen when the
 * tutorials are skipped.
 */
public abstract class BaseTutorialsActivity extends BaseActivity {
    protected static final String FROM_PARKING_DETAIL_ACTIVITY = "from_parking_detail_activity";
    protected static final String OBJECT_ID = "objectId";
    protected BleDevice bleDevice;
    protected String mDeviceId;
    protected boolean fromParkingDetailActivity;

    /**
     * Leaves the tutorial flow on either branch. The current screen always finishes, so Back never
     * returns to it.
     */
    protected void skipAllTutorials() {
        // Ask for notification permission first if notifications are disabled
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            PermissionActivity.open(this, getString(R.string.tutorials_grant_notification), false, mDeviceId);
            finish();
        } else {
            MainActivity.open(this);
            finish();
        }
    }
}
