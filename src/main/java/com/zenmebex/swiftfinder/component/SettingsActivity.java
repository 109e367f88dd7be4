/*
 * Hosts the settings screen and shows one of two settings fragments in the R.id.fragment
 * container, chosen by whether AppUtil reports the safety-abroad edition. Title and data setup do
 * nothing.
 */
package com.zenmebex.swiftfinder.component;

import android.content.Context;
import android.content.Intent;

import com.zenmebex.base_core.fragment.FragmentSwitcher;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.component.settings.SettingsBySafetyAbroadFragment;
import com.zenmebex.swiftfinder.component.settings.SettingsFragment;
import com.zenmebex.swiftfinder.util.AppUtil;

public class SettingsActivity extends BaseActivity {

    public static void open(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        FragmentSwitcher switcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.fragment);
        // The edition is checked once, when the view is set up; the fragment is not switched
        // later.
        if (AppUtil.isSafetyAbroadEdition()) {
            switcher.show(new SettingsBySafetyAbroadFragment());
        } else {
            switcher.show(new SettingsFragment());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_settings;
    }
}
