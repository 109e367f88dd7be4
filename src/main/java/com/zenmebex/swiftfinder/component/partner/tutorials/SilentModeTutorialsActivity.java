package com.zenmebex.swiftfinder.component.partner.tutorials;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.partner.BaseTutorialsActivity;
import com.zenmebex.swiftfinder.component.slientmode.SilentModeSettingActivity;

/**
 * Tutorial step offering silent mode (after the separation-alert step or the alert dialog).
 * Enable opens the silent-mode settings in tutorial mode; not now goes to the not-enabled result.
 * Once seen, the separation-alert dialog stops sending the user here.
 */
public class SilentModeTutorialsActivity extends BaseTutorialsActivity {
    private static final String FROM_SEP = "from_sep";
    private boolean fromSep;

    public static void open(Context context, String deviceId) {
        open(context, deviceId, false);
    }

    public static void open(Context context, String deviceId, boolean fromSep) {
        context.startActivity(new Intent(context, SilentModeTutorialsActivity.class)
                .putExtra(OBJECT_ID, deviceId).putExtra(FROM_SEP, fromSep));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_silent_mode_tutorials;
    }

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this).setLeftText(getString(R.string.tutorials_skip_all))
                .setLeftClickListener(view -> skipAllTutorials())
                .build();
    }

    @Override
    protected void initView() {
        // No generated binding exists for this screen, so the clicks are wired here.
        findViewById(R.id.btn_enable).setOnClickListener(this::onClick);
        findViewById(R.id.tv_not_now).setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {
        mDeviceId = getIntent().getStringExtra(OBJECT_ID);
        fromSep = getIntent().getBooleanExtra(FROM_SEP, false);
        PreferenceHelper.getInstance(this).putBoolean2("is_silent_mode_visited", true);
    }

    @OnClick({R.id.btn_enable, R.id.tv_not_now})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_enable) {
            SilentModeSettingActivity.open(this, mDeviceId, true, fromSep);
        } else {
            SilentModeResultActivity.open(this, false, mDeviceId, fromSep);
        }
        finish();
    }
}
