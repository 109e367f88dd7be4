package com.zenmebex.swiftfinder.component.slientmode;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_model.bean.WifiZoneBean;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.event.WifiZoneValue;
import com.zenmebex.swiftfinder.util.AppUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds a silent Wi-Fi zone: the network's SSID (the connected one is filled in) and a name for
 * the zone. Done posts the zone as a WifiZoneValue to the settings screen that opened this one.
 */
public class AddWiFiZoneActivity extends BaseActivity {
    private EditText etSsid;
    private EditText etZoneName;

    public static void open4Result(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AddWiFiZoneActivity.class), requestCode);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_add_wifi_zone;
    }

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this)
                .setTitle(getString(R.string.silent_wifi_zone))
                .setLeftHtml("&#xe911;")
                .setRightText(getString(R.string.done))
                .setLeftClickListener(v -> finish())
                .setRightClickListener(v -> saveZone())
                .build();
    }

    @Override
    protected void initView() {
        etSsid = findViewById(R.id.et_ssid);
        etZoneName = findViewById(R.id.et_zone_name);
        etSsid.setText(AppUtil.getWifiSsid(this));
    }

    @Override
    protected void initData() {
    }

    private void saveZone() {
        String ssid = etSsid.getText().toString().trim();
        if (TextUtils.isEmpty(ssid)) {
            showToast(getString(R.string.wifi_zone_no_ssid));
            return;
        }
        String name = etZoneName.getText().toString().trim();
        WifiZoneBean zone = new WifiZoneBean();
        zone.setSsid(ssid);
        // An unnamed zone is listed under its network name.
        zone.setZoneName(TextUtils.isEmpty(name) ? ssid : name);
        EventBus.getDefault().post(new WifiZoneValue(zone));
        setResult(RESULT_OK);
        finish();
    }
}
