/*
 * The two brand rows are bound to their layout items through @OnClick, and each opens
 * BatterySettingActivity with that brand's constant. The nav bar's left button closes the screen,
 * and its right button sends the user to the system notification settings via AppUtil. Nothing
 * needs setting up in initView or initData, because the layout is static and the screen reads no
 * extras.
 */
package com.zenmebex.swiftfinder.component.partner.tutorials;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.partner.BaseTutorialsActivity;
import com.zenmebex.swiftfinder.util.AppUtil;

/**
 * Lets the user pick a phone brand whose system keeps the app's notifications from arriving, and
 * shows that brand's bundled settings guide; the bar's right button opens the system settings.
 */
public class NotificationSettingsActivity extends BaseTutorialsActivity {

    public static void open(Context context) {
        context.startActivity(new Intent(context, NotificationSettingsActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_notification_settings;
    }

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this).setTitle(getString(R.string.notification_permission_title))
                .setLeftHtml("&#xe911;")
                .setLeftClickListener(v -> finish())
                .setRightText(getString(R.string.settings))
                .setRightClickListener(v -> AppUtil.openNotificationSettings(this)).build();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    /**
     * Both brand handlers open the same guide screen and differ only in the constant passed, so a
     * new brand needs a layout item, a handler and a constant.
     */
    @OnClick(R.id.huawei_item)
    public void onHuaWeiClick() {
        BatterySettingActivity.open(this, BatterySettingActivity.HW_V8);
    }

    @OnClick(R.id.xiaomi_item)
    public void onXiaoMiClick() {
        BatterySettingActivity.open(this, BatterySettingActivity.MI);
    }
}
