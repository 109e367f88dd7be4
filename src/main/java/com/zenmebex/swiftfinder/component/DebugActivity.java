/*
 * Debug settings screen that keeps three boolean preferences and three switches in step, and
 * offers two actions. initData reads the stored flags and sets the switches: enable drive and show
 * map line default to false, and show more history defaults to true. Each switch's change handler
 * writes the new state back under the same key. Turning the drive switch from off to on also opens
 * the system request to exempt the app from battery optimizations. One button opens the
 * log-sending screen, and another logs the device id and MAC as JSON.
 */
package com.zenmebex.swiftfinder.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_core.util.JsonUtils;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.log.SendLogActivity;
import com.zenmebex.swiftfinder.view.SettingItemView;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

public class DebugActivity extends BaseActivity {
    @BindView(R.id.enable_drive)
    SwitchCompat enableDrive;
    @BindView(R.id.show_map_line)
    SwitchCompat showMapLine;
    @BindView(R.id.umeng)
    SettingItemView umeng;
    @BindView(R.id.show_more_history)
    SwitchCompat showMoreHistory;
    private static final String TAG = "DebugActivity";
    /**
     * Used only as the request code of the battery-optimization intent started below.
     */
    private int REQUEST_IGNORE_BATTERY_CODE = 1001;

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this)
            .setTitle("debug")
            .build();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_debug;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        boolean isEnableDrive =
            PreferenceHelper.getInstance(this).getBoolean("debug_enable_drive", false);
        boolean isShowMapLine =
            PreferenceHelper.getInstance(this).getBoolean("debug_show_map_line", false);
        boolean isShowHistory =
            PreferenceHelper.getInstance(this).getBoolean("debug_show_more_history", true);

        // setChecked only notifies a listener when the state actually changes. If the listeners
        // are already bound, restoring a stored "true" for enable_drive runs its handler, which
        // stores the same value again without opening the battery request.
        enableDrive.setChecked(isEnableDrive);
        showMapLine.setChecked(isShowMapLine);
        showMoreHistory.setChecked(isShowHistory);
    }

    @OnClick(R.id.send_log)
    public void onViewClicked() {
        Intent intent = new Intent(this, SendLogActivity.class);
        startActivity(intent);
    }


    @OnCheckedChanged(R.id.enable_drive)
    public void onEnableDrvieChecked(CompoundButton compoundButton, boolean checked) {
        // This value must be read before the write below: swapping the two lines would make
        // wasEnabled equal to checked, and the battery request would never open.
        boolean wasEnabled =
            PreferenceHelper.getInstance(this).getBoolean("debug_enable_drive", false);
        PreferenceHelper.getInstance(this).putBoolean2("debug_enable_drive", checked);
        // Only a change from off to on asks to ignore battery optimizations.
        if (checked && !wasEnabled) {
            gotoSettingIgnoringBatteryOptimizations(this);
        }
    }

    @OnCheckedChanged(R.id.show_map_line)
    public void onShowMapLineChecked(CompoundButton compoundButton, boolean checked) {
        PreferenceHelper.getInstance(this).putBoolean2("debug_show_map_line", checked);
    }

    //Umeng测试日志输出
    @OnClick(R.id.umeng)
    public void onUmengClicked() {
        // getContext() is passed straight through; a null context yields a DeviceInfo with both
        // fields null, which JsonUtils still serializes.
        DeviceInfo info = getTestDeviceInfo(getContext());
        Log.d(TAG, JsonUtils.toJson(info));
    }

    @OnCheckedChanged(R.id.show_more_history)
    public void onShowMoreHistoryChecked(CompoundButton compoundButton, boolean checked) {
        PreferenceHelper.getInstance(this).putBoolean2("debug_show_more_history", checked);
    }

    /**
     * Plain holder whose public field names (mac, device_id) become the keys of the JSON that is
     * logged.
     */
    public static class DeviceInfo {
        public String mac;
        public String device_id;

        public DeviceInfo() {

        }
    }

    /**
     * Both fields stay null when context is null. If the device-id call throws, the MAC lookup is
     * skipped and both fields stay null, because one catch covers both calls and swallows the
     * exception.
     */
    public static DeviceInfo getTestDeviceInfo(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo();
        if (context != null) {
            try {
                deviceInfo.device_id = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo.mac = DeviceConfig.getMac(context);

            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }



    /**
     * 设置为电池优化白名单
     */
    private void gotoSettingIgnoringBatteryOptimizations(BaseActivity baseActivity) {
        // The request action exists only from API 23 (M), so on older versions the method does
        // nothing and the switch simply stays on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent();
                String            packageName = baseActivity.getPackageName();
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                // The data URI must be "package:" followed by this app's package name, so the
                // system dialog asks about this app.
                intent.setData(Uri.parse("package:" + packageName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                baseActivity.startActivityForResult(intent, REQUEST_IGNORE_BATTERY_CODE);
            } catch (Exception e) {
                // Any failure, such as no activity handling the action, is only printed; the
                // stored flag stays true and the switch stays on.
                e.printStackTrace();
            }
        }
    }
}
