/*
 * Shows whether silent mode was turned on and decides where the tutorial goes next. getContentView
 * picks one of two layouts from the enable extra. initTitle builds a single Done button whose
 * action depends on the from-SEP flag. With that flag set, Done only closes the screen. Otherwise
 * Done checks system notification permission and tutorial completion to choose the next screen.
 */
package com.zenmebex.swiftfinder.component.partner.tutorials;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import butterknife.ButterKnife;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.MainActivity;
import com.zenmebex.swiftfinder.component.partner.BaseTutorialsActivity;
import com.zenmebex.swiftfinder.util.AppUtil;

public class SilentModeResultActivity extends BaseTutorialsActivity {

  private static final String FROM_SEP = "from_sep";
  public static final String IS_ENABLE = "is_enable";
  private boolean fromSep;

  /**
   * Without the from-SEP extra the flag reads false, so Done runs the full routing branch.
   */
  public static void open(Context context, boolean isEnable, String deviceId) {
    Intent intent = new Intent(context, SilentModeResultActivity.class);
    intent.putExtra(IS_ENABLE, isEnable);
    intent.putExtra("objectId", deviceId);
    context.startActivity(intent);
  }

  public static void open(Context context, boolean isEnable, String deviceId, boolean fromSep) {
    Intent intent = new Intent(context, SilentModeResultActivity.class);
    intent.putExtra(IS_ENABLE, isEnable);
    intent.putExtra(FROM_SEP, fromSep);
    intent.putExtra("objectId", deviceId);
    context.startActivity(intent);
  }

  @Override
  protected int getContentView() {
    if (getIntent().getBooleanExtra(IS_ENABLE, false)) {
      return R.layout.activity_silent_mode_enabled;
    } else {
      return R.layout.activity_silent_mode_not_enabled;
    }
  }

  @Override
  protected void initTitle() {
    fromSep = getIntent().getBooleanExtra(FROM_SEP, false);
    if (fromSep) {
      new DefaultNavBar.Builder(this).setRightText(getString(R.string.done))
                .setRightClickListener(view -> finish())
                .build();
    } else {
      new DefaultNavBar.Builder(this).setRightText(getString(R.string.done))
                .setRightClickListener(view -> {
                  // The checks run in order. If notifications are off, Done opens the permission
                  // prompt with its already-enabled flag false. If notifications are on and the
                  // tutorial is complete, it ends the tutorial. If notifications are on but the
                  // tutorial is incomplete, it opens the main screen. Each branch also finishes
                  // this screen.
                  if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                    PermissionActivity.open(this, getString(R.string.tutorials_grant_notification), false, mDeviceId);
                    finish();
                  } else if (AppUtil.isTutorialCompleted()) {
                    skipAllTutorials();
                    finish();
                  } else {
                    MainActivity.open(this);
                    finish();
                  }
                })
                .build();
    }
  }

  @Override
  protected void initView() {
    ButterKnife.bind(this);
  }

  @Override
  protected void initData() {
    mDeviceId = getIntent().getStringExtra("objectId");
  }
}
