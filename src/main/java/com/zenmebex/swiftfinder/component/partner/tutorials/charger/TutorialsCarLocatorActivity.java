/*
 * Shows the car locator tutorial step and records that the car-charger edit guide has been shown.
 * On Next it opens the parking tutorial step, passes on the from-parking-detail flag it received,
 * and closes itself. The nav bar's left text skips all tutorials through the base class.
 */
package com.zenmebex.swiftfinder.component.partner.tutorials.charger;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.partner.BaseTutorialsActivity;

public class TutorialsCarLocatorActivity extends BaseTutorialsActivity {

    @BindView(R.id.btn_next)
    Button btnNext;

    public static void open(Context context) {
        Intent intent = new Intent(context, TutorialsCarLocatorActivity.class);
        context.startActivity(intent);
    }

    /**
     * The flag travels under the same extra key that every step in this package reads back in
     * initData, so it survives from step to step along the chain.
     */
    public static void open(Context context, boolean fromParkingDetailActivity) {
        Intent intent = new Intent(context, TutorialsCarLocatorActivity.class);
        intent.putExtra("from_parking_detail_activity", fromParkingDetailActivity);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_tutorials_car_locator;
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
        /*  已引导过 */
        PreferenceHelper.getInstance(this).putBoolean2("is_first_show_car_charger_edit", false);
        // fromParkingDetailActivity is inherited from the base class. When the one-argument open
        // starts this step, the extra is absent and the flag defaults to false.
        fromParkingDetailActivity = getIntent().getBooleanExtra("from_parking_detail_activity", false);
        btnNext.setOnClickListener(view ->{
            TutorialsParkingActivity.open(this, fromParkingDetailActivity);
            // Finishing after the launch takes this step off the back stack, so Back from the next
            // step does not return here.
            finish();
        });
    }
}
