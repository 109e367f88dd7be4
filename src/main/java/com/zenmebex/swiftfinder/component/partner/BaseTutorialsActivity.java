package com.zenmebex.swiftfinder.component.partner;

import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.AppConfigManager;
import com.zenmebex.base_model.config.PartnerTypeModel;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.component.MainActivity;
import com.zenmebex.swiftfinder.component.partner.tutorials.PermissionActivity;

import java.util.List;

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
     * Leaves the tutorial flow on every branch. The current screen always finishes, so Back never
     * returns to it.
     */
    protected void skipAllTutorials() {
        // Ask for notification permission first if notifications are disabled
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            PermissionActivity.open(this, getString(R.string.tutorials_grant_notification), false, mDeviceId);
            finish();
        } else if (PreferenceHelper.getInstance(this).getBoolean("do_not_show_again", false)) {
            MainActivity.open(this);
            finish();
        } else {
            // The partner screens come before the main screen; their "not now" goes on to it.
            List<PartnerTypeModel> partners = AppConfigManager.getInstance().getPartnerList();
            if (partners.isEmpty()) {
                startActivity(new Intent(this, NoPartnerActivity.class));
            } else {
                PartnerActivity.open(this, partners);
            }
            finish();
        }
    }
}
