/*
 * Final screen of the charger tutorial chain, with no nav bar setup. It records that the
 * car-charger edit guide has been shown, and its continue button skips all remaining tutorials
 * through the base class.
 */
package com.zenmebex.swiftfinder.component.partner.tutorials.charger;

import android.content.Context;
import android.content.Intent;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.partner.BaseTutorialsActivity;

public class TutorialsChargerGreatActivity extends BaseTutorialsActivity {
    public static void open(Context context) {
        Intent intent = new Intent(context, TutorialsChargerGreatActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_tutorials_charger_great;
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
        /*  已引导过 */
        PreferenceHelper.getInstance(this).putBoolean2("is_first_show_car_charger_edit", false);
    }

    /**
     * ButterKnife.bind in initView creates the generated binding, and that binding calls this
     * method when btn_continue is clicked.
     */
    @OnClick(R.id.btn_continue)
    public void onClick() {
        skipAllTutorials();
    }
}
