/*
 * Tutorial step after ringing the tag, with a continue button that moves on to the separation
 * alert tutorial for the same device. initData reads the device id from an intent extra, and the
 * click handler later reads it from mDeviceId. Both nav bar buttons end the whole tutorial through
 * skipAllTutorials.
 */
package com.zenmebex.swiftfinder.component.partner.tutorials;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.partner.BaseTutorialsActivity;

public class RingPhoneActivity extends BaseTutorialsActivity {

  private static final String FROM_DETAIL_ACTIVITY = "from_detail_activity";
  @BindView(R.id.btn_continue) Button btnContinue;

  private boolean isPhoneRinging;
  private boolean fromDetailActivity;

  public static void open(Context context, String deviceId) {
    Intent intent = new Intent(context, RingPhoneActivity.class);
    intent.putExtra("objectId", deviceId);
    context.startActivity(intent);
  }

  public static void open(Context context, String deviceId, boolean fromDetailActivity) {
    Intent intent = new Intent(context, RingPhoneActivity.class);
    intent.putExtra("objectId", deviceId);
    intent.putExtra(FROM_DETAIL_ACTIVITY, fromDetailActivity);
    context.startActivity(intent);
  }

  @Override
  protected void initTitle() {
    // Skip and Skip all behave the same here: each one ends the tutorial.
    new DefaultNavBar.Builder(this).setLeftText(getString(R.string.tutorials_skip_all))
              .setRightText(getString(R.string.tutorials_skip))
              .setLeftClickListener(view -> skipAllTutorials())
              .setRightClickListener(view -> {
                skipAllTutorials();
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
    fromDetailActivity = getIntent().getBooleanExtra(FROM_DETAIL_ACTIVITY, false);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // This runs on every resume, so the button is visible whenever the screen returns to the
    // foreground.
    btnContinue.setVisibility(View.VISIBLE);
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_ring_phone;
  }

  @OnClick(R.id.btn_continue)
  public void onClick() {
    // The next step gets the same device id, and this screen finishes so that going back does not
    // return to it.
    SepAlertTutorialsActivity.open(this, mDeviceId);
    finish();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }
}
