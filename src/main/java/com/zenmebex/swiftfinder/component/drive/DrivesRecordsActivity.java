/*
 * Hosts the drive records list. It sets up a title bar with only a back action, and during view
 * setup it shows a DriveRecordsFragment in the layout's fragment container through
 * FragmentSwitcher. The activity itself loads no data.
 */
package com.zenmebex.swiftfinder.component.drive;

import com.zenmebex.base_core.fragment.FragmentSwitcher;
import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;

public class DrivesRecordsActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_drives_record;
    }

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this)
                .setTitle(getString(R.string.drive_records))
                .setLeftHtml("&#xe911;")
                .setLeftClickListener(v -> finish())
                .build();
    }

    @Override
    protected void initView() {
        // The fragment is created and shown through the support fragment manager each time
        // initView runs.
        new FragmentSwitcher(getSupportFragmentManager(), R.id.fragment).show(DriveRecordsFragment.newInstance("", false));
    }

    @Override
    protected void initData() {

    }
}
