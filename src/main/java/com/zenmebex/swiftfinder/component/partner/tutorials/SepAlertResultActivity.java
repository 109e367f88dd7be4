/*
 * Shows the outcome of the separation alert step and leads on to the silent mode tutorial.
 * getContentView chooses the layout from the intent extras and also fills bleDevice and isLeashed.
 * initTitle and initView then add navigation based on those values and the from-detail flag. Where
 * present, the nav button and the done button open SilentModeTutorialsActivity, unless the screen
 * came from the detail view; in that case they only close it.
 */
package com.zenmebex.swiftfinder.component.partner.tutorials;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.widget.Button;

import butterknife.BindView;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.partner.BaseTutorialsActivity;

public class SepAlertResultActivity extends BaseTutorialsActivity {

  public static final String IS_ENABLE = "is_enable";
  public static final String IS_LEASHED = "is_leashed";
  public static final String FROM_DETAIL_ACTIVITY = "from_detail_activity";

  @Nullable @BindView(R.id.btn_done) Button btnDone;

  private boolean isLeashed;
  private boolean mFromDetailActivity;

  public static void open(Context context, String deviceId, boolean isEnable, boolean fromDetailActivity) {
    Intent intent = new Intent(context, SepAlertResultActivity.class);
    intent.putExtra(IS_ENABLE, isEnable);
    intent.putExtra("objectId", deviceId);
    intent.putExtra(FROM_DETAIL_ACTIVITY, fromDetailActivity);
    context.startActivity(intent);
  }

  /**
   * This overload sets the leashed flag and leaves the enable and from-detail extras unset, so
   * both read as false.
   */
  public static void open(Context context, String deviceId, boolean isLeashed) {
    Intent intent = new Intent(context, SepAlertResultActivity.class);
    intent.putExtra(IS_LEASHED, isLeashed);
    intent.putExtra("objectId", deviceId);
    context.startActivity(intent);
  }

  @Override
  protected int getContentView() {
    String deviceId = getIntent().getStringExtra("objectId");
    bleDevice = BluetoothHelper.getInstance().getObject(deviceId);
    isLeashed = getIntent().getBooleanExtra(IS_LEASHED, false);
    // The enable flag takes priority over the leashed one. Enable true gives the enabled layout
    // whatever isLeashed is. Enable false with leashed true gives the already-open layout. Both
    // false gives the not-enabled layout.
    if (getIntent().getBooleanExtra(IS_ENABLE, false)) {
      return R.layout.activity_sep_alert_enabled;
    } else if (isLeashed) {
      return R.layout.activity_sep_alert_already_open;
    } else {
      return R.layout.activity_sep_alert_not_enable;
    }
  }

  @Override
  protected void initTitle() {
    mFromDetailActivity = getIntent().getBooleanExtra(FROM_DETAIL_ACTIVITY, false);
    // isLeashed is assigned only in getContentView, so this depends on that method running first;
    // when the device is leashed, no nav bar is built at all.
    if (!isLeashed) {
      new DefaultNavBar.Builder(this).setRightText(getString(mFromDetailActivity ? R.string.done : R.string.tutorials_continue))
                .setRightClickListener(view -> {
                  if (!mFromDetailActivity) {
                    SilentModeTutorialsActivity.open(this, mDeviceId);
                  }
                  finish();
                }).build();
    }
  }

  @Override
  protected void initView() {
    if (btnDone != null) {
      btnDone.setOnClickListener(view -> {
        // Opened from the detail screen, this only closes; otherwise, unlike the nav button, it
        // opens the next step without finishing this activity.
        if (mFromDetailActivity) {
          finish();
          return;
        }
        SilentModeTutorialsActivity.open(this, mDeviceId);
      });
    }
  }

  @Override
  protected void initData() {
    mDeviceId = getIntent().getStringExtra("objectId");

  }
}
