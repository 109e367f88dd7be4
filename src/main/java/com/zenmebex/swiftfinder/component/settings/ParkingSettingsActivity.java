/*
 * Lets the user turn parking alerts and notifications on and off and set an about-to-expire
 * minutes value, saving each change to SettingsStore at once. initData copies the stored values
 * into the views. After that, one onClick handler, wired up by the generated binding, sends an
 * EventTracker event and writes the new value back. The minutes label doubles as the working
 * value: plus and minus parse it, step it, and update both the label and the store.
 */
package com.zenmebex.swiftfinder.component.settings;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.manager.SettingsStore;
import com.zenmebex.swiftfinder.dialog.NoticeDialog;
import com.zenmebex.swiftfinder.util.EventTracker;

import java.util.Date;

public class ParkingSettingsActivity extends BaseActivity {

    private static final String TAG = "ParkingSettingsActivity";

    @BindView(R.id.switchIndoorParkingAlert)
    SwitchCompat mSwitchIndoorParkingAlert;

    @BindView(R.id.switchParkingConfNotification)
    SwitchCompat mSwitchParkingConfNotification;

    @BindView(R.id.switchParkingEditReminder)
    SwitchCompat mSwitchParkingEditReminder;

    @BindView(R.id.textExpireMinutes)
    TextView mTextExpireMinutes;

    @BindView(R.id.switchAboutToExpireNotification)
    SwitchCompat mSwitchAboutToExpireNotification;

    @BindView(R.id.switchExpiredNotification)
    SwitchCompat mSwitchExpiredNotification;

    @BindView(R.id.layoutResetSnoozeTime)
    RelativeLayout mlayoutResetSnoozeTime;

    @BindView(R.id.btnMinus)
    Button mButtonMinus;

    @BindView(R.id.btnPlus)
    Button mButtonPlus;

    /**
     * Assigned in initData; onClick reads and writes settings through it, so it must be set before
     * any click is handled.
     */
    SettingsStore mPref;

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        // Done only finishes the screen; no save step is needed because onClick has already stored
        // each change.
        new DefaultNavBar.Builder(this)
                .setTitle(getString(R.string.parking_settings))
                .clearLeft()
                .setRightText(getString(R.string.done))
                .setRightClickListener(v -> finish())
                .build();
    }

    @Override
    protected void initData() {
        mPref = SettingsStore.getInstance(this);
        mSwitchIndoorParkingAlert.setChecked(mPref.isIndoorParkingAlertEnabled());
        mSwitchParkingConfNotification.setChecked(mPref.isParkingConfNotificationEnabled());
        mSwitchParkingEditReminder.setChecked(mPref.isParkingEditReminderEnabled());
        // Shown as a plain decimal number because getExpireMinutes parses it back with
        // Integer.parseInt when plus or minus is pressed.
        mTextExpireMinutes.setText(Integer.toString(mPref.getAboutToExpireMinutes()));
        mSwitchAboutToExpireNotification.setChecked(mPref.isAboutToExpireNotificationEnabled());
        mSwitchExpiredNotification.setChecked(mPref.isExpiredNotificationEnabled());
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_parking_setting;
    }

    @OnClick(
            {
                    R.id.switchAutoParkingDetection,
                    R.id.switchIndoorParkingAlert,
                    R.id.switchParkingConfNotification,
                    R.id.switchParkingEditReminder,
                    R.id.switchAboutToExpireNotification,
                    R.id.switchExpiredNotification,
                    R.id.layoutResetSnoozeTime,
                    R.id.btnMinus,
                    R.id.btnPlus
            }
    )
    public void onClick(View v) {
        // A switch toggles itself before its click listener runs, so isChecked() in each case
        // below is the new state. That state is sent to EventTracker as "true" or "false" and then
        // saved.
        switch (v.getId()) {
            case R.id.switchIndoorParkingAlert:
                EventTracker.trackEvent("settings", TAG, "indoorParkingAlert", String.valueOf(mSwitchIndoorParkingAlert.isChecked()));
                mPref.setIndoorParkingAlertEnabled(mSwitchIndoorParkingAlert.isChecked());
                break;
            case R.id.switchParkingConfNotification:
                EventTracker.trackEvent("settings", TAG, "parkingConfNotification", String.valueOf(mSwitchParkingConfNotification.isChecked()));
                mPref.setParkingConfNotificationEnabled(mSwitchParkingConfNotification.isChecked());
                break;
            case R.id.switchParkingEditReminder:
                EventTracker.trackEvent("settings", TAG, "parkingEditReminder", String.valueOf(mSwitchParkingEditReminder.isChecked()));
                mPref.setParkingEditReminderEnabled(mSwitchParkingEditReminder.isChecked());
                break;
            case R.id.switchAboutToExpireNotification:
                EventTracker.trackEvent("settings", TAG, "aboutToExpireNotification", String.valueOf(mSwitchAboutToExpireNotification.isChecked()));
                mPref.setAboutToExpireNotificationEnabled(mSwitchAboutToExpireNotification.isChecked());
                break;
            case R.id.switchExpiredNotification:
                EventTracker.trackEvent("settings", TAG, "expiredNotification", String.valueOf(mSwitchExpiredNotification.isChecked()));
                mPref.setExpiredNotificationEnabled(mSwitchExpiredNotification.isChecked());
                break;
            case R.id.layoutResetSnoozeTime:
                EventTracker.trackEvent("settings", TAG, "resetSnoozeTimeBtnClk");
                // The snooze time is changed only inside the dialog's listener, to new Date(0),
                // the epoch; showing the dialog alone changes nothing.
                NoticeDialog dialog = new NoticeDialog(this, R.string.parking_notification, R.string.reset_snooze_time_notice, R.string.okay);
                dialog.setListener(dialog1 -> {
                    mPref.setSnoozeTime(new Date(0));
                });
                dialog.show();
                break;
            case R.id.btnMinus:
            // Minus and plus share one body, and the id check below picks the direction.
            case R.id.btnPlus:
                // minutes wrap around within 1..60
                int minutes;
                // Label 1 with minus gives 0, which becomes 60. Label 60 with plus gives 61, which
                // becomes 1. Label 15 with minus gives 14. Only 0 and 61 are remapped, so the wrap
                // holds as long as the label starts inside 1..60.
                if (v.getId() == R.id.btnMinus) {
                    minutes = getExpireMinutes() - 1;
                    if (minutes == 0) {
                        minutes = 60;
                    }
                } else {
                    minutes = getExpireMinutes() + 1;
                    if (minutes == 61) {
                        minutes = 1;
                    }
                }
                // The label is updated first because the next press reads it; the store and the
                // tracked event then get the same value.
                setExpireMinutes(minutes);
                mPref.setAboutToExpireMinutes(minutes);
                EventTracker.trackEvent("settings", TAG, "aboutToExpireIn", String.valueOf(minutes));
                break;
            default:
                break;
        }

    }

    /**
     * Throws NumberFormatException if the label is not a whole number; the label is only written
     * through Integer.toString, here and in initData.
     */
    private int getExpireMinutes() {
        return Integer.parseInt(mTextExpireMinutes.getText().toString());
    }

    private void setExpireMinutes(int m) {
        mTextExpireMinutes.setText(Integer.toString(m));
    }
}
