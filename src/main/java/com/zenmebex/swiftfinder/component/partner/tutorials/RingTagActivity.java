/*
 * Tutorial step that rings the tag. initData resolves the device by its id through
 * BluetoothHelper. The ring button starts the tag ringing and hands over to StopRingTagActivity
 * with the same id and from-detail flag. The flag also decides the nav bar: when opened from the
 * detail screen, both buttons just close this screen. Otherwise Skip all ends the tutorial and
 * Skip jumps to the phone-ringing step.
 */
package com.zenmebex.swiftfinder.component.partner.tutorials;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.partner.BaseTutorialsActivity;

public class RingTagActivity extends BaseTutorialsActivity implements View.OnClickListener {

  private static final String FROM_DETAIL_ACTIVITY = "from_detail_activity";
  private boolean fromDetailActivity;

  public static void open(Context context, String deviceId) {
    Intent intent = new Intent(context, RingTagActivity.class);
    intent.putExtra("objectId", deviceId);
    context.startActivity(intent);
  }

  public static void open(Context context, String deviceId, boolean fromDetailActivity) {
    Intent intent = new Intent(context, RingTagActivity.class);
    intent.putExtra("objectId", deviceId);
    intent.putExtra(FROM_DETAIL_ACTIVITY, fromDetailActivity);
    context.startActivity(intent);
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_ring_tag;
  }

  @Override
  protected void initTitle() {
    new DefaultNavBar.Builder(this).setLeftText(getString(R.string.tutorials_skip_all))
              .setRightText(getString(R.string.tutorials_skip))
              .setLeftClickListener(view -> {
                if (fromDetailActivity) {
                  finish();
                } else {
                  skipAllTutorials();
                }
              })
              .setRightClickListener(view -> {
                if (fromDetailActivity) {
                  finish();
                } else {
                  // Skip goes straight to RingPhoneActivity and passes true as its from-detail
                  // flag.
                  RingPhoneActivity.open(this, mDeviceId, true);
                  finish();
                }
              })
              .build();
  }

  @Override
  protected void initView() {
    // The button is looked up directly rather than through a binder, and this activity itself
    // serves as its click listener.
    Button button = findViewById(R.id.btn_ring_to_find);
    button.setOnClickListener(this);
  }

  @Override
  protected void initData() {
    mDeviceId = getIntent().getStringExtra("objectId");
    fromDetailActivity = getIntent().getBooleanExtra(FROM_DETAIL_ACTIVITY, false);
    bleDevice = BluetoothHelper.getInstance().getObject(mDeviceId);
  }

  @Override
  public void onClick(View view) {
    // If no device was found for the id, the click does nothing and the screen stays open.
    if (bleDevice != null) {
      bleDevice.startRing();
      StopRingTagActivity.open(this, mDeviceId, fromDetailActivity);
      finish();
    }
  }
}
