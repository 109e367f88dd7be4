/*
 * Asks the user to turn on notifications through the system app-details settings page, then sends
 * them on. They go to the main screen when both location permissions are held, or to the
 * location-permission screen otherwise. The grant button takes two presses linked by hasSet: the
 * first opens settings and sets the flag, onResume relabels the button on return, and the second
 * press routes onward and finishes. Not now routes the same way at once.
 */
package com.zenmebex.swiftfinder.component;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_core.permission.PermissionRequest;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;

public class NotificationPermissionActivity extends BaseActivity {

	/**
	 * False until settings have been opened once; the flag lives only in this instance.
	 */
	private boolean hasSet = false;
	@BindView(R.id.iv_location)
	ImageView iv_location;
	@BindView(R.id.btn_grant_access)
	Button btn_grant_access;

	@Override
	protected int getContentView() {
		return R.layout.activity_permission_notification;
	}

	@Override
	protected void initTitle() {
		new DefaultNavBar.Builder(this).setTitle(getString(R.string.notification_permission_title))
				.clearLeft()
				.build();
	}

	@Override
	protected void initView() {
		String lang = getString(R.string.notification_language);
		int res = R.drawable.img_permission_notification_en;
		// Only the string value cn selects the cn picture; any other value keeps the en one.
		if (TextUtils.equals(lang, "cn"))
			res = R.drawable.img_permission_notification_cn;
		iv_location.setImageResource(res);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first show and on return from settings, so the label reads settings before the
		// first press and done after it.
		btn_grant_access.setText(hasSet ? R.string.done : R.string.settings);
	}

	@OnClick(R.id.btn_grant_access)
	public void onBtnGrantAccessClicked() {
		if (hasSet) {
			// Both fine and coarse location must be held to skip the location-permission screen.
			if (PermissionRequest.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
					&& PermissionRequest.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
				startActivity(new Intent(this, MainActivity.class));
			} else {
				startActivity(new Intent(this, LocationPermissionActivity.class));
			}
			finish();
			return;
		}
		hasSet = true;
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.fromParts("package", getPackageName(), null));
		startActivity(intent);
	}

	@OnClick(R.id.tv_not_now)
	public void onTvNotNowClicked() {
		if (PermissionRequest.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
				&& PermissionRequest.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
			startActivity(new Intent(this, MainActivity.class));
		} else {
			startActivity(new Intent(this, LocationPermissionActivity.class));
		}
		finish();
	}
}
