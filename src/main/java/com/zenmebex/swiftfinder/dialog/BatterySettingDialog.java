package com.zenmebex.swiftfinder.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.partner.tutorials.BatterySettingActivity;

/**
 * Asks Huawei and Xiaomi users to let the app run in the background. OK opens the brand's battery
 * settings guide and stops the prompt; Cancel leaves it to come back on a later start (at most
 * five showings, counted here).
 */
public class BatterySettingDialog extends DialogFragment {
    private static final String BRAND = "brand";
    static final String PREF_COUNT = "phone_brand_tutorials_count";
    static final String PREF_SHOW = "phone_brand_tutorials_not_show_again";

    public static BatterySettingDialog newInstance(String brand) {
        Bundle args = new Bundle();
        args.putString(BRAND, brand);
        BatterySettingDialog dialog = new BatterySettingDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String brand = getArguments() == null ? null : getArguments().getString(BRAND);
        PreferenceHelper preferences = PreferenceHelper.getInstance(getContext());
        if (savedInstanceState == null) {
            preferences.putInt2(PREF_COUNT, preferences.getInt(PREF_COUNT, 0) + 1);
        }
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.battery)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    preferences.putBoolean2(PREF_SHOW, false);
                    BatterySettingActivity.open(requireContext(), brand);
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
