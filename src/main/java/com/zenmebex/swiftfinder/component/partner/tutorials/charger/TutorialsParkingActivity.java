/*
 * Shows the parking tutorial step. Next forwards the from-parking-detail flag to the
 * parking-settings step and finishes this one. The nav bar's left text skips all tutorials, and
 * this step, unlike the car locator step, writes no preference.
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

public class TutorialsParkingActivity extends BaseTutorialsActivity {

    @BindView(R.id.btn_next)
    Button btnNext;

    public static void open(Context context) {
        Intent intent = new Intent(context, TutorialsParkingActivity.class);
        context.startActivity(intent);
    }

    public static void open(Context context, boolean fromParkingDetailActivity) {
        Intent intent = new Intent(context, TutorialsParkingActivity.class);
        intent.putExtra("from_parking_detail_activity", fromParkingDetailActivity);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_tutorials_parking;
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
        // The flag is stored in the inherited field before the listener is set, and it is false
        // when the extra was not supplied.
        fromParkingDetailActivity = getIntent().getBooleanExtra("from_parking_detail_activity", false);
        btnNext.setOnClickListener(view -> {
            TutorialsParkingSettingsActivity.open(this, fromParkingDetailActivity);
            // Finishing here keeps the chain's back stack from growing by one screen per step.
            finish();
        });
    }
}
