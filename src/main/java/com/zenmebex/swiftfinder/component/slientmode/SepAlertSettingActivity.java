/*
 * Settings screen for one tracked device's separation alert, with an on/off switch, silent Wi-Fi
 * zones, silent time periods and a smart-mute duration. initView looks up the device from the
 * "objectId" extra and closes the screen if there is none; the init methods then fill the views
 * from DataModel's user helper. Each edit to zones, periods or mute duration is written to the
 * user helper, usually followed by a QuietZoneManager2 recheck and a settings update. The two
 * EventBus subscribers take in new Wi-Fi zones and edited periods. The switch's enabled and
 * checked state is recomputed by refreshViews, and leaving through the nav bar or the back button
 * pushes settings and the device through updateSettings.
 */
package com.zenmebex.swiftfinder.component.slientmode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenmebex.base_model.AppConfigManager;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.bean.WifiZoneBean;
import com.zenmebex.base_model.config.SilentTimePeriod;
import com.zenmebex.base_model.util.UpdateAndSyncApiUtil;
import com.zenmebex.base_ble.util.TimeFormatUtil;
import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.bus_ble.LocaleHelper;
import com.zenmebex.bus_ble.manager.QuietZoneManager2;
import com.zenmebex.bus_ble.event.BleObjectEvent;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.base.EventBusAware;
import com.zenmebex.swiftfinder.component.helpcenter.FaqWebViewActivity;
import com.zenmebex.swiftfinder.event.SilentPeriodValue;
import com.zenmebex.swiftfinder.event.WifiZoneValue;
import com.zenmebex.swiftfinder.util.EventTracker;
import com.zenmebex.swiftfinder.util.FrequencyUtil;
import com.zenmebex.swiftfinder.util.ItemDividerDecoration;
import com.zenmebex.swiftfinder.util.PictureLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SepAlertSettingActivity extends BaseActivity implements EventBusAware {
    private static final String TAG = "SepAlertSettingActivity";
    /**
     * Weakest threshold: initSepStatus maps it to progress 100 and getRssi returns it for progress
     * 100.
     */
    private static final int MOST_NOT_SENSITIVE = -100;
    @BindView(R.id.tv_object_name)
    TextView tvObjectName;
    @BindView(R.id.switch_sep_alert)
    SwitchCompat switchSepAlert;
    @BindView(R.id.rl_sep_alert)
    RelativeLayout rlSepAlert;
    @BindView(R.id.iv_object_image)
    CircleImageView ivObjectImage;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rv_silent_time_period)
    RecyclerView rvMuteTime;
    @BindView(R.id.rb_any_wifi)
    RadioButton rbAnyWifi;
    @BindView(R.id.rb_specified_wifi)
    RadioButton rbSpecifiedWifi;
    @BindView(R.id.rg_wifi)
    RadioGroup rgWifi;
    @BindView(R.id.tv_mute_for_time)
    TextView tvMuteForDuration;
    @BindView(R.id.rl_smart_mute)
    RelativeLayout rlSmartMute;
    @BindView(R.id.tv_smart_mute_unit)
    TextView tvSmartMuteUnit;

    /**
     * Looked up in initView and never reassigned afterwards, so every later method may dereference
     * it once initView has passed its null check.
     */
    private BleDevice mBleDevice;
    private String mObjectId;

    /**
     * Both adapters are rebuilt, not just notified, when an EventBus result arrives, so these
     * fields always point at the adapter currently attached to its RecyclerView.
     */
    private SilentZoneAdapter mAdapter;
    private SilentTimePeriodAdapter mMuteTimeAdapter;
    /**
     * Index of the silent period being edited, or -1 when a new one is being added;
     * onEvent(SilentPeriodValue) reads it to choose between appending and updating in place.
     */
    private int mPosition = -1;
    /**
     * Duration in milliseconds chosen in the smart-mute dialog; onMuteForClick resets it each time
     * the dialog opens, and only Save persists it.
     */
    private long checkedTime = 5 * 60 * 1000;

    /**
     * Strongest threshold, with -85 only as the starting value; initTitle overwrites it from
     * AppConfigManager, so the rssi mapping in initSepStatus and getRssi uses the configured value
     * only after initTitle has run.
     */
    private static int MOST_SENSITIVE = -85;
    private int mProgress;

    /**
     * The "objectId" extra set here is the key initView uses to fetch the device from
     * BluetoothHelper.
     */
    public static void open(Context context, String objectId) {
        Intent intent = new Intent(context, SepAlertSettingActivity.class);
        intent.putExtra("objectId", objectId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_sep_alert_setting;
    }

    @Override
    protected void initTitle() {
        // Static and shared by every instance, so the latest configured short rssi value applies
        // to all later mappings.
        MOST_SENSITIVE = AppConfigManager.getInstance().getShortRssiValue();
        new DefaultNavBar.Builder(this).setTitle(getString(R.string.separation_alert))
                .setLeftHtml("&#xe912;")
                .setLeftClickListener(view -> {
                    // Settings are pushed before finish() so the nav-bar back arrow saves exactly
                    // like onBackPressed.
                    updateSettings();
                    finish();
                })
                .build();
    }

    @Override
    protected void initView() {
        mObjectId = getIntent().getStringExtra("objectId");
        mBleDevice = BluetoothHelper.getInstance().getObject(mObjectId);
        // Without a device every later init step would throw, so the screen closes and skips them.
        if (mBleDevice == null) {
            finish();
            return;
        }

        initSepStatus();
        initAdapter();
        initMuteTimeAdapter();
        initSmartMuteDuration();
        // Runs after initSmartMuteDuration so the active-mute row is hidden or labelled only once
        // the duration text is set.
        refreshSmartMuteUnit();
    }

    @Override
    protected void initData() {
        // Only the two Wi-Fi radio buttons are forced left-to-right under a right-to-left locale;
        // the rest of the layout keeps the locale's direction.
        if (LocaleHelper.isRtl()) {
            rbAnyWifi.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            rbSpecifiedWifi.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    private void initSepStatus() {

        tvObjectName.setText(mBleDevice.getSfObject().getObjectProfile().getObjectName());
        PictureLoader.loadDeviceImage(this, ivObjectImage, mBleDevice);
        int rssi = mBleDevice.getSfObject().getRssiThreshold();
        // Map the stored rssi threshold onto a 0..100 progress value
        if (rssi == MOST_NOT_SENSITIVE) {
            this.mProgress = 100;
        } else if (rssi == MOST_SENSITIVE || rssi == 0) {
            this.mProgress = 0;
        } else {
            // Example with MOST_SENSITIVE at -85 and a stored threshold of -92: (92 - 85) * 100 /
            // (100 - 85) = 700 / 15, which is 46 after integer division.
            this.mProgress = (Math.abs(rssi) - Math.abs(MOST_SENSITIVE)) * 100 / (Math.abs(MOST_NOT_SENSITIVE) - Math.abs(MOST_SENSITIVE));
        }
        // Runs before the switch listener is attached, so setting the switch's initial state here
        // cannot trigger updateObject.
        refreshViews();

        switchSepAlert.setOnClickListener(view -> {
            EventTracker.trackEvent("separation_alert", "SepAlertSettingActivity", "switchSepAlert", switchSepAlert.isChecked());
            // The switch's new checked state becomes the device's leashed flag.
            updateObject(switchSepAlert.isChecked());
        });

        boolean muteInAnyWifi = DataModel.getInstance().getUserHelper().isMuteInAnyWifi();
        // The stored choice is applied before the change listener is attached, so restoring it
        // neither logs an event nor rewrites the setting.
        if (muteInAnyWifi) {
            rbAnyWifi.setChecked(true);
        } else {
            rbSpecifiedWifi.setChecked(true);
        }
        rgWifi.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_any_wifi) {
                EventTracker.trackEvent("separation_alert", "SepAlertSettingActivity", "muteInAnyWifi", true);
                DataModel.getInstance().getUserHelper().setMuteInAnyWifi(true);
                QuietZoneManager2.getInstance().recheckQuietZone();
                refreshViews();
            } else {
                EventTracker.trackEvent("separation_alert", "SepAlertSettingActivity", "muteInAnyWifi", false);
                DataModel.getInstance().getUserHelper().setMuteInAnyWifi(false);
                List<WifiZoneBean> wifiZoneList = DataModel.getInstance().getUserHelper().getWifiZoneList();

                QuietZoneManager2.getInstance().recheckQuietZone();
                // Switching to specified zones with no zone stored leaves nothing that can mute
                // the alert, so a non-cancelable reminder is shown; its OK button re-runs
                // refreshViews, which then disables and unchecks the switch.
                if (wifiZoneList.size() == 0) {
                    new AlertDialog.Builder(this).setTitle(R.string.reminder)
                            .setCancelable(false).setMessage(R.string.delete_lasted_wifi_zone)
                            .setPositiveButton(R.string.okay, (dialog, which) -> {
                                refreshViews();
                            }).show();
                }

            }
        });
        List<WifiZoneBean> wifiZoneList = DataModel.getInstance().getUserHelper().getWifiZoneList();
        // Same reminder at open time when the saved state is already specified zones with an empty
        // list; the switch was already disabled by the refreshViews call above.
        if (!muteInAnyWifi && wifiZoneList.size() == 0) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.reminder).setCancelable(false)
                    .setMessage(R.string.delete_lasted_wifi_zone)
                    .setPositiveButton(R.string.okay, null).show();
        }
    }


    /**
     * onTouch returning true consumes every touch so the seek bar cannot be dragged; false lets
     * the seek bar handle touches normally.
     */
    private void setSeekBarScroll(SeekBar seekBar, boolean isScroll) {
        seekBar.setOnTouchListener((view, motionEvent) -> isScroll);
    }

    private void initSmartMuteDuration() {
        long smartMuteDuration = DataModel.getInstance().getUserHelper().getSmartMuteDuration();
        // Milliseconds to whole minutes, e.g. 300000 ms gives 5; zero uses the plain "min" string,
        // any other count uses the plural resource for that count.
        int minutes = (int) (smartMuteDuration / 60 / 1000);
        String unit;
        if (minutes == 0) {
            unit = getString(R.string.min);
        } else {
            unit = getResources().getQuantityString(R.plurals.plurals_min, minutes);
        }
        tvMuteForDuration.setText(minutes + unit);
    }

    private void refreshSmartMuteUnit() {
        if (mBleDevice == null)
            return;
        long muteUntilDate = mBleDevice.getSfObject().getObjectProfile().getExtendedAttributes().getMuteUntilDate();
        // Once the mute-until time has passed, including when it is 0, the active-mute row is
        // hidden; otherwise its label shows the end time.
        if (System.currentTimeMillis() > muteUntilDate) {
            rlSmartMute.setVisibility(View.GONE);
        } else {
            tvSmartMuteUnit.setText(getString(R.string.mute_until, TimeFormatUtil.formatTime(muteUntilDate)));
        }
    }

    @OnClick(R.id.tv_exit)
    public void onExitSmartMuteClick() {
        new AlertDialog.Builder(this).setMessage(R.string.exit_smart_mute)
                .setNegativeButton(R.string.no, null)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    rlSmartMute.setVisibility(View.GONE);
                    // Setting 0 marks smart mute as ended, because refreshSmartMuteUnit treats any
                    // time earlier than now as expired; the change is then uploaded for this
                    // object.
                    mBleDevice.getSfObject().getObjectProfile().getExtendedAttributes().setMuteUntilDate(0);
                    UpdateAndSyncApiUtil.getInstance().actionUpload(mObjectId);
                    EventTracker.trackEvent("click_status", "smartMuteExit");

                }).show();
    }

    private void initAdapter() {
        List<WifiZoneBean> silentZoneBeanList = DataModel.getInstance().getUserHelper().getWifiZoneList();
        mAdapter = new SilentZoneAdapter(silentZoneBeanList, SepAlertSettingActivity.this);
        // initAdapter runs again on every new Wi-Fi zone, so the divider is added only once
        // instead of stacking on each call.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(new ItemDividerDecoration(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemDeleteListener(new SilentZoneAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDeleteListener(WifiZoneBean wifiZoneBean) {
                EventTracker.trackEvent("separation_alert", "SepAlertSettingActivity", "wifiDelete");
                List<WifiZoneBean> wifiZoneList = DataModel.getInstance().getUserHelper().getWifiZoneList();
                boolean muteInAnyWifi = DataModel.getInstance().getUserHelper().isMuteInAnyWifi();

                // Deletes at once unless this is the only zone while muting is limited to
                // specified zones; in that case the confirmation dialog runs first. A size of 0
                // also takes the direct path.
                if (wifiZoneList.size() != 1 || muteInAnyWifi) {
                    DataModel.getInstance().getUserHelper().deleteSilentWifiZone(wifiZoneBean);
                    mAdapter.notifyDataSetChanged();
                    refreshViews();
                    QuietZoneManager2.getInstance().recheckQuietZone();
                } else {
                    showDeleteLastedWifiDialog(wifiZoneBean);
                }
            }

            @Override
            public void onItemAddListener() {
                EventTracker.trackEvent("separation_alert", "SepAlertSettingActivity", "wifiAdd");
                // 119 is the request code passed to AddWiFiZoneActivity; the new zone itself is
                // handled in onEvent(WifiZoneValue).
                AddWiFiZoneActivity.open4Result(SepAlertSettingActivity.this, 119);
            }
        });
    }


    /**
     * The dialog can be closed only by OK, so confirming is the only way out; after the last zone
     * is deleted, refreshViews disables the switch because getClickable now returns 0.
     */
    private void showDeleteLastedWifiDialog(WifiZoneBean wifiZoneBean) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.reminder)
                .setMessage(R.string.delete_lasted_wifi_zone)
                .setCancelable(false)
                .setPositiveButton(R.string.okay, (dialog, which) -> {
                    DataModel.getInstance().getUserHelper().deleteSilentWifiZone(wifiZoneBean);
                    refreshViews();
                    UpdateAndSyncApiUtil.getInstance().updateSettings();
                    mAdapter.notifyDataSetChanged();
                    QuietZoneManager2.getInstance().recheckQuietZone();
                }).show();
    }

    /**
     * The switch is enabled only when some Wi-Fi rule can apply (getClickable), and shown checked
     * only when that holds and the device profile reports it as leashed.
     */
    private void refreshViews() {
        if (getClickable() != 0) {
            switchSepAlert.setEnabled(true);
        } else {
            switchSepAlert.setEnabled(false);
        }
        switchSepAlert.setChecked(getNewLeashed() != 0);
    }

    private void initMuteTimeAdapter() {
        final List<SilentTimePeriod> muteList = DataModel.getInstance().getUserHelper().getMuteList();
        mMuteTimeAdapter = new SilentTimePeriodAdapter(this, muteList);
        // Guarded for the same reason as in initAdapter: onEvent(SilentPeriodValue) calls this
        // method again after each edit.
        if (rvMuteTime.getItemDecorationCount() == 0) rvMuteTime.addItemDecoration(new ItemDividerDecoration(this));
        rvMuteTime.setLayoutManager(new LinearLayoutManager(this));
        rvMuteTime.setAdapter(mMuteTimeAdapter);
        mMuteTimeAdapter.setOnItemClickListener(new SilentTimePeriodAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, SilentTimePeriod silentTimePeriod) {
                EventTracker.trackEvent("separation_alert", "SepAlertSettingActivity", "muteTimeEdit");
                mPosition = position;
                SilentTimeSettingActivity.open(SepAlertSettingActivity.this, silentTimePeriod);
            }

            @Override
            public void onItemDelete(int position, SilentTimePeriod silentTimePeriod) {
                EventTracker.trackEvent("separation_alert", "SepAlertSettingActivity", "muteTimeDelete");
                DataModel.getInstance().getUserHelper().deleteMuteTime(silentTimePeriod);
                mMuteTimeAdapter.notifyDataSetChanged();
                // Deleting a period cancels the pending timers, while adding or editing one goes
                // through recheckQuietZone in onEvent(SilentPeriodValue).
                QuietZoneManager2.getInstance().cancelTimers();
            }

            @Override
            public void onItemAdd() {
                EventTracker.trackEvent("separation_alert", "SepAlertSettingActivity", "muteTimeAdd");
                // -1 tells onEvent(SilentPeriodValue) that the returned period is new rather than
                // a replacement.
                mPosition = -1;
                SilentTimeSettingActivity.open(SepAlertSettingActivity.this);
            }
        });
    }


    private void updateObject(boolean isLeash) {
        if (!isLeash) {
            mBleDevice.getSfObject().setLeashed(0);
        } else {
            mBleDevice.getSfObject().setLeashed(1);
        }
        // With progress 100, getRssi returns MOST_NOT_SENSITIVE, so the threshold is set to -100
        // whether the switch was turned on or off.
        int value = getRssi(100);
        mBleDevice.getSfObject().setRssiThreshold(value);
    }

    /**
     * Pushes the user settings, uploads this object and posts a BleObjectEvent for it; both exit
     * paths call this before the screen closes.
     */
    private void updateSettings() {
        UpdateAndSyncApiUtil.getInstance().updateSettings();
        UpdateAndSyncApiUtil.getInstance().actionUpload(mObjectId);
        EventBus.getDefault().post(new BleObjectEvent(mObjectId));
    }

    @Override
    public void onBackPressed() {
        updateSettings();
        super.onBackPressed();
    }

    /**
     * Stores the new zone, recomputes the switch state, rebuilds the zone list and pushes settings
     * before rechecking quiet zones.
     */
    @Subscribe
    public void onEvent(WifiZoneValue event) {
        DataModel.getInstance().getUserHelper().setWifiZone(event.getWifiZone());
        refreshViews();
        // A first zone starts a new stored list, so the adapter is given the stored one.
        initAdapter();
        UpdateAndSyncApiUtil.getInstance().updateSettings();
        QuietZoneManager2.getInstance().recheckQuietZone();
    }

    @Subscribe
    public void onEvent(SilentPeriodValue event) {
        // For a new period, -1 is passed straight through as the position; for an edit, only begin
        // and end are copied onto the stored entry at mPosition, which is then written back at the
        // same index.
        if (mPosition == -1) {
            DataModel.getInstance().getUserHelper().setMuteList(event.getSilentPeriod(), this.mPosition);
        } else {
            SilentTimePeriod timePeriod = DataModel.getInstance().getUserHelper().getMuteList().get(mPosition);
            timePeriod.setBegin(event.getSilentPeriod().getBegin());
            timePeriod.setEnd(event.getSilentPeriod().getEnd());
            DataModel.getInstance().getUserHelper().setMuteList(timePeriod, mPosition);
        }
        // The list is rebuilt, not just notified, so the adapter reflects the list as stored after
        // setMuteList.
        initMuteTimeAdapter();
        QuietZoneManager2.getInstance().recheckQuietZone();
        UpdateAndSyncApiUtil.getInstance().updateSettings();
    }

    @OnClick(R.id.rl_mute_for)
    public void onMuteForClick() {
        long smartMuteDuration = DataModel.getInstance().getUserHelper().getSmartMuteDuration();
        // Durations in milliseconds: off, 1, 5, 10, 30 and 60 minutes. The dialog's `which`
        // indexes this array directly, so R.array.smart_mute_time must list its entries in the
        // same order.
        long[] durations = new long[]{0, 60000, 5 * 60 * 1000, 10 * 60 * 1000, 30 * 60 * 1000, 60 * 60 * 1000};
        // Falls back to the 5 minute entry when the stored duration is not in the list
        int choiceIndex = 2;
        for (int i = 0; i < durations.length; i++) {
            if (smartMuteDuration == durations[i]) {
                choiceIndex = i;
                break;
            }
        }
        // E.g. a stored 600000 ms matches index 3, so the 10-minute row is preselected and
        // checkedTime starts at 10 minutes; Cancel leaves the stored duration as it was.
        checkedTime = durations[choiceIndex];
        new AlertDialog.Builder(this).setTitle(R.string.smart_mute)
                .setSingleChoiceItems(R.array.smart_mute_time, choiceIndex, (dialog, which) -> {
                    checkedTime = durations[which];

                })
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    DataModel.getInstance().getUserHelper().setSmartMuteDuration(checkedTime);
                    // Same millisecond-to-minute label rule as initSmartMuteDuration; 0 yields the
                    // plain "min" string.
                    int minutes = (int) (checkedTime / 60 / 1000);
                    String unit;
                    if (minutes == 0) {
                        unit = getString(R.string.min);
                    } else {
                        unit = getResources().getQuantityString(R.plurals.plurals_min, minutes);
                    }
                    tvMuteForDuration.setText(minutes + unit);
                    UpdateAndSyncApiUtil.getInstance().updateSettings();
                    EventTracker.trackEvent("click_status", "smartMuteClick", minutes);
                }).show();
    }

    /**
     * Returns 0 only when muting is limited to specified Wi-Fi zones and none exist; refreshViews
     * then disables the switch.
     */
    private int getClickable() {
        boolean isMuteInAnyWifi = DataModel.getInstance().getUserHelper().isMuteInAnyWifi();
        List<WifiZoneBean> wifiZoneBeanList = DataModel.getInstance().getUserHelper().getWifiZoneList();
        if (!isMuteInAnyWifi && wifiZoneBeanList.size() == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * Applies the same empty-zone rule as getClickable, so a switch that cannot be used is also
     * shown unchecked; otherwise it returns the profile's leashed value.
     */
    private int getNewLeashed() {
        boolean isMuteInAnyWifi = DataModel.getInstance().getUserHelper().isMuteInAnyWifi();
        List<WifiZoneBean> wifiZoneBeanList = DataModel.getInstance().getUserHelper().getWifiZoneList();
        if (!isMuteInAnyWifi && wifiZoneBeanList.size() == 0) {
            return 0;
        }
        return mBleDevice.getSfObject().getObjectProfile().getIsLeashed();
    }


    /**
     * Progress 100 gets a fixed green; below that, red runs from 157 to 255 and green and blue
     * from 0 to 135 as progress rises, each through colorComponent.
     */
    private int changeColor(int progress) {
        if (progress == 100) {
            return Color.rgb(83, 224, 142);
        }

        return Color.rgb(colorComponent(progress, 157, 255), colorComponent(progress, 0, 135), colorComponent(progress, 0, 135));
    }

    private int colorComponent(int progress, int start, int end) {
        // Scales the span end - start by FrequencyUtil.div(progress, 100.0), adds start and
        // truncates to int.
        return (int) (FrequencyUtil.div(progress, 100.0) * (end - start) + start);
    }

    // Linear mapping from progress (0..100) to rssi (MOST_SENSITIVE..MOST_NOT_SENSITIVE)
    private int getRssi(int progress) {
        if (progress == 100) {
            return MOST_NOT_SENSITIVE;
        } else if (progress == 0) {
            return MOST_SENSITIVE;
        } else {
            return MOST_SENSITIVE + (MOST_NOT_SENSITIVE - MOST_SENSITIVE) * progress / 100;
        }
    }

    @OnClick(R.id.iv_faq1)
    public void faq1Click() {
        FaqWebViewActivity.open(this, this.getString(R.string.help_center), "https://help.example/pages/instructions#How_to_use_Separation_Alert");
    }

    @OnClick(R.id.iv_faq2)
    public void faq2Click() {
        FaqWebViewActivity.open(this, this.getString(R.string.help_center), "https://help.example/pages/instructions#Why_is_separation_alert_not_triggered_when_a_smart_tag_is_disconnected_from_my_phone");
    }

    @OnClick(R.id.iv_faq3)
    public void faq3Click() {
        FaqWebViewActivity.open(this, this.getString(R.string.help_center), "https://help.example/pages/instructions#Silent_Wi-Fi_Zone");
    }

    @OnClick(R.id.iv_faq4)
    public void faq4Click() {
        FaqWebViewActivity.open(this, this.getString(R.string.help_center), "https://help.example/pages/instructions#Silent_Time_Period");
    }

    @OnClick(R.id.iv_faq5)
    public void faq5Click() {
        FaqWebViewActivity.open(this, this.getString(R.string.help_center), "https://help.example/pages/instructions#Smart_Mute");
    }
}
