/*
 * The device id and the from-detail flag come from the intent in initData, where the ringing
 * device is also looked up once and kept in bleDevice. Both the Stop button and the skip-all
 * button go through stopRinging(). They differ in what follows: Stop goes on to RingPhoneActivity
 * unless the screen came from the device screen, while skip-all either just closes or skips the
 * whole tutorial.
 */
package com.zenmebex.swiftfinder.component.partner.tutorials;

import android.content.Context;
import android.content.Intent;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.partner.BaseTutorialsActivity;

/**
 * Tutorial step shown while the tag rings. Stop silences the tag and moves on to the ring-phone
 * step, or only closes when the tutorial was opened from the device screen.
 */
public class StopRingTagActivity extends BaseTutorialsActivity {
    private static final String FROM_DETAIL_ACTIVITY = "from_detail_activity";
    private boolean fromDetailActivity;

    public static void open(Context context, String deviceId, boolean fromDetailActivity) {
        Intent intent = new Intent(context, StopRingTagActivity.class);
        intent.putExtra(OBJECT_ID, deviceId);
        intent.putExtra(FROM_DETAIL_ACTIVITY, fromDetailActivity);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_stop_ring_tag;
    }

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this).setLeftText(getString(R.string.tutorials_skip_all))
                .setLeftClickListener(view -> {
                    // Ringing is stopped before leaving, so the tag does not keep ringing after
                    // either exit.
                    stopRinging();
                    if (fromDetailActivity) {
                        finish();
                    } else {
                        skipAllTutorials();
                    }
                })
                .build();
    }

    @Override
    protected void initView() {
        findViewById(R.id.btn_stop_ring).setOnClickListener(view -> onStopClick());
    }

    @Override
    protected void initData() {
        mDeviceId = getIntent().getStringExtra(OBJECT_ID);
        fromDetailActivity = getIntent().getBooleanExtra(FROM_DETAIL_ACTIVITY, false);
        // This may be null when no device is known for the id, which is why stopRinging() checks
        // it first.
        bleDevice = BluetoothHelper.getInstance().getObject(mDeviceId);
    }

    private void onStopClick() {
        stopRinging();
        if (!fromDetailActivity) {
            RingPhoneActivity.open(this, mDeviceId, false);
        }
        // The screen closes in both cases, so the back button does not return to this step.
        finish();
    }

    private void stopRinging() {
        if (bleDevice != null) {
            bleDevice.stopRing();
        }
    }
}
