/*
 * Tutorial step that offers the separation alert for one device and sends the outcome to
 * SepAlertResultActivity. initData resolves the device through BluetoothHelper and reads its leash
 * mode. When the device already counts as leashed, it hides the not-now option and swaps in the
 * continue wording. The click handler then reports the existing state, turns the alert on by
 * setting the device's leash value to 1, or reports it as declined. Every click on either button
 * finishes this screen.
 */
package com.zenmebex.swiftfinder.component.partner.tutorials;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.partner.BaseTutorialsActivity;

public class SepAlertTutorialsActivity extends BaseTutorialsActivity {

  public static final String FROM_DETAIL_ACTIVITY = "from_detail_activity";
  @BindView(R.id.btn_enable) Button btnEnable;

  @BindView(R.id.tv_not_now) TextView tvNotNow;

  @BindView(R.id.tv_sep_desc) TextView tvSepDesc;

  private boolean mFromDetailActivity;

  private boolean isLeashed;

  public static void open(Context context, String deviceId) {
    Intent intent = new Intent(context, SepAlertTutorialsActivity.class);
    intent.putExtra("objectId", deviceId);
    context.startActivity(intent);
  }

  public static void open(Context context, String deviceId, boolean fromDetailActivity) {
    Intent intent = new Intent(context, SepAlertTutorialsActivity.class);
    intent.putExtra("objectId", deviceId);
    intent.putExtra(FROM_DETAIL_ACTIVITY, fromDetailActivity);
    context.startActivity(intent);
  }

  @Override
  protected void initTitle() {
    new DefaultNavBar.Builder(this).setLeftText(getString(R.string.tutorials_skip_all))
              .setRightText(getString(R.string.tutorials_skip))
              .setLeftClickListener(view -> skipAllTutorials())
              .setRightClickListener(view -> {
                SilentModeTutorialsActivity.open(this, mDeviceId);
                finish();
              })
              .build();
  }

  @Override
  protected void initView() {
    ButterKnife.bind(this);
  }

  @Override
  protected void initData() {
    mDeviceId = getIntent().getStringExtra("objectId");
    bleDevice = BluetoothHelper.getInstance().getObject(mDeviceId);
    mFromDetailActivity = getIntent().getBooleanExtra(FROM_DETAIL_ACTIVITY, false);
    // A missing device gives mode 0, which is not leashed. Modes 1 and 2 both count as leashed;
    // for example, mode 2 hides the not-now text.
    int alertModeClient = bleDevice == null ? 0 : bleDevice.getSfObject().getLeashMode();
    isLeashed = alertModeClient == 1 || alertModeClient == 2;
    if (isLeashed) {
      tvNotNow.setVisibility(View.GONE);
      btnEnable.setText(R.string.yes_continue);
      tvSepDesc.setText(R.string.sep_desc);
    }
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_sep_alert_tutorials;
  }

  @OnClick({R.id.btn_enable, R.id.tv_not_now})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_enable:
        if (isLeashed) {
          // This three-argument overload sets the leashed extra, not the enable one, and does not
          // pass the from-detail flag.
          SepAlertResultActivity.open(this, mDeviceId, true);
        } else if (bleDevice != null) {
          bleDevice.getSfObject().setLeashed(1);
          SepAlertResultActivity.open(this, mDeviceId, true, mFromDetailActivity);
        }
        finish();
        break;

      case R.id.tv_not_now:
        SepAlertResultActivity.open(this, mDeviceId, false, mFromDetailActivity);
        finish();
        break;
    }
  }
}
