package com.zenmebex.swiftfinder.component;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenmebex.base_core.permission.OnPermissionDenied;
import com.zenmebex.base_core.permission.OnPermissionGranted;
import com.zenmebex.base_core.permission.PermissionRequest;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;

/**
 * Last step after sign-in when location is not granted yet: asks for fine and coarse location,
 * then opens the main screen whatever the answer. Not now opens the main screen at once.
 */
public class LocationPermissionActivity extends BaseActivity {
    private static final int REQUEST_LOCATION = 6;

    @BindView(R.id.iv_location)
    ImageView iv_location;

    @Override
    protected int getContentView() {
        return R.layout.activity_location_permission;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.btn_grant_access)
    public void onBtnGrantAccessClicked() {
        PermissionRequest.from(this)
                .requestCode(REQUEST_LOCATION)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .request();
    }

    @OnClick(R.id.tv_not_now)
    public void onTvNotNowClicked() {
        openMain();
    }

    @OnPermissionGranted(requestCode = REQUEST_LOCATION)
    private void onLocationGranted() {
        openMain();
    }

    // MainActivity shows its own banner for a missing permission, so a refusal still goes on.
    @OnPermissionDenied(requestCode = REQUEST_LOCATION)
    private void onLocationDenied() {
        openMain();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequest.dispatchResult(this, requestCode, permissions);
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
