/*
 * Shows a permission prompt in the tutorial flow and leaves it once system notifications are
 * allowed. The caller passes three extras: the prompt text, a flag saying notifications are
 * already on, and the device id. initData copies them into the text view and the fields. The grant
 * button sends the user to notification settings. onResume runs again on return from that screen,
 * checks the system state and ends the tutorial when notifications are on.
 */
package com.zenmebex.swiftfinder.component.partner.tutorials;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.MainActivity;
import com.zenmebex.swiftfinder.component.partner.BaseTutorialsActivity;
import com.zenmebex.swiftfinder.util.AppUtil;

public class PermissionActivity extends BaseTutorialsActivity {

  private static final String PERMISSION_TEXT = "permission_text";
  private static final String NOTIFICATION_ENABLED = "notification_enable";

  @BindView(R.id.tv_permission) TextView tvPermission;

  @BindView(R.id.btn_grant_access) Button btnGrantAccess;

  @BindView(R.id.tv_not_now) TextView tvNotNow;

  private boolean notificationEnabled;

  public static void open(Context context, String permissionText, boolean notificationEnabled, String objectId) {
    Intent intent = new Intent(context, PermissionActivity.class);
    intent.putExtra(PERMISSION_TEXT, permissionText);
    intent.putExtra("objectId", objectId);
    intent.putExtra(NOTIFICATION_ENABLED, notificationEnabled);
    context.startActivity(intent);
  }

  /**
   * Starts the screen with no extras, so initData reads a null prompt text and a null device id,
   * and the flag defaults to false.
   */
  public static void open(Context context) {
    Intent intent = new Intent(context, PermissionActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void initTitle() {

  }

  @Override
  protected void initView() {
    ButterKnife.bind(this);
  }

  @Override
  protected void initData() {
    mDeviceId = getIntent().getStringExtra("objectId");
    String permissionText = getIntent().getStringExtra(PERMISSION_TEXT);
    notificationEnabled = getIntent().getBooleanExtra(NOTIFICATION_ENABLED, false);
    tvPermission.setText(permissionText);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Leave only once notifications are on; otherwise skipAllTutorials reopens this screen.
    if (NotificationManagerCompat.from(this).areNotificationsEnabled()) skipAllTutorials();
  }

  @Override
  protected int getContentView() {
    return R.layout.activity_permission;
  }

  @OnClick({R.id.btn_grant_access, R.id.tv_not_now})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_grant_access:
        // When the caller reported notifications as already enabled, the button does nothing here;
        // the onResume check is what leaves the screen in that case.
        if (!notificationEnabled) {
          AppUtil.openNotificationSettings(this);
        }
        break;

      // Goes to the main screen without finishing this one.
      case R.id.tv_not_now:
        MainActivity.open(this);
        break;
    }
  }
}
