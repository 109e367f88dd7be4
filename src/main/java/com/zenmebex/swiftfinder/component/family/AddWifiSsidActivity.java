/*
 * Shows one editable Wi-Fi name and passes it back to AddPlaceActivity through EventBus. On open,
 * the field holds the connected network's SSID with its quotes removed, or is left empty when
 * Wi-Fi is not connected. The done button posts an AddWifiSsidEvent with the field's text, even
 * when it is empty, and closes the screen; the back button closes without posting.
 */
package com.zenmebex.swiftfinder.component.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.component.family.event.AddWifiSsidEvent;
import com.zenmebex.swiftfinder.util.EventTracker;
import com.zenmebex.swiftfinder.util.NetworkUtil;

import org.greenrobot.eventbus.EventBus;

public class AddWifiSsidActivity extends BaseActivity {

    private static final String TAG = "AddWifiSsidActivity";

    @BindView(R.id.et_ssid)
    EditText etSsid;

    public static final String SSID_NAME = "ssid_name";

    public static final int ADD_SSID_CODE = 19;

    @Override
    protected int getContentView() {
        return R.layout.activity_add_wifi_ssid;
    }

    public static void open(Activity activity) {
        Intent intent = new Intent(activity, AddWifiSsidActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this)
                .setTitle(getString(R.string.silent_wifi_zone))
                .setLeftHtml("&#xe911;")
                .setRightText(getString(R.string.done))
                .setLeftClickListener(view -> finish())
                .setRightClickListener(view -> saveSsid())
                .build();
    }

    @Override
    protected void initView() {
        EventTracker.trackEvent("click_status", TAG, "addPlaceWifiSSID");
        if (!NetworkUtil.isWifiConnected(this)) {
            etSsid.setText("");
        } else {
            etSsid.setText(TextUtils.isEmpty(getSSID(this)) ? "" : getSSID(this));
        }
    }

    @Override
    protected void initData() {

    }

    private void saveSsid() {
        // The event carries the text exactly as typed and is posted before finish, so
        // AddPlaceActivity's wifiEvent receives it as this screen closes.
        EventBus.getDefault().post(new AddWifiSsidEvent(etSsid.getText().toString()));
        finish();
    }

    private static String getSSID(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The SSID is reported wrapped in double quotes, and every quote character is removed; for
        // example, "\"Home\"" becomes "Home".
        return wm.getConnectionInfo().getSSID().replace("\"", "");
    }

}
