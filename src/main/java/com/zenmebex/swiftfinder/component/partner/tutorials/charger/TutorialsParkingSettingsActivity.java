/*
 * Last parking tutorial step, where the Next button ends the chain in one of two ways. If the
 * from-parking-detail flag is true, the button is relabelled done and only closes this screen,
 * returning to whatever was beneath the chain. If the flag is false, it opens the charger great
 * screen and then closes.
 */
package com.zenmebex.swiftfinder.component.partner.tutorials.charger;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.partner.BaseTutorialsActivity;

public class TutorialsParkingSettingsActivity extends BaseTutorialsActivity {

    @BindView(R.id.btn_next)
    Button btnNext;

    public static void open(Context context) {
        Intent intent = new Intent(context, TutorialsParkingSettingsActivity.class);
        context.startActivity(intent);
    }

    public static void open(Context context, boolean fromParkingDetailActivity) {
        Intent intent = new Intent(context, TutorialsParkingSettingsActivity.class);
        intent.putExtra("from_parking_detail_activity", fromParkingDetailActivity);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_tutorials_parking_settings;
    }

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this).setLeftText(getString(R.string.tutorials_skip_all)).
                setLeftClickListener(view -> {
                    skipAllTutorials();
                }).build();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        fromParkingDetailActivity = getIntent().getBooleanExtra("from_parking_detail_activity", false);
        // The relabel has to follow reading the flag. When the flag is false, the layout's own
        // label stays.
        if (fromParkingDetailActivity) btnNext.setText(R.string.done);
        btnNext.setOnClickListener(view -> {
            // Example: car locator opened with true leads to parking, then settings, and this
            // click only finishes. Opened with false or with no extra, the chain continues to
            // TutorialsChargerGreatActivity.
            if (fromParkingDetailActivity) {
                finish();
            } else {
                TutorialsChargerGreatActivity.open(this);
                finish();
            }
        });
    }
}
