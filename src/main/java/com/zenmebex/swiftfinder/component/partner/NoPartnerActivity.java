/*
 * Shows the screen used when no partners are configured. From here the user can go on to
 * MainActivity with "not now", close the screen by tapping the image, or tick a box that stores
 * the "do_not_show_again" preference. The "app_language" setting wraps the base context before any
 * layout inflates. Each resume and pause is reported to EventTracker, and each click records a
 * "click_status" event before the screen finishes.
 */
package com.zenmebex.swiftfinder.component.partner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.MainActivity;
import com.zenmebex.swiftfinder.component.language.AppLanguageUtils;
import com.zenmebex.swiftfinder.util.EventTracker;

public class NoPartnerActivity extends AppCompatActivity {
    private static final String TAG = "NoPartnerActivity";
    @BindView(R.id.tv_add_product)
    TextView tvAddProduct;
    @BindView(R.id.tv_not_now)
    TextView tvNotNow;
    @BindView(R.id.iv_partner_img)
    ImageView ivPartner;
    @BindView(R.id.cb_do_not_show)
    CheckBox cb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_partner);
        // Binding must come before the next line, because cb stays null until views are bound.
        ButterKnife.bind(this);
        // Writes on every toggle, so the last state wins and unticking stores false again. This is
        // the key skipAllTutorials reads to go straight to MainActivity.
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> PreferenceHelper.getInstance(this).putBoolean2("do_not_show_again", isChecked));
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Runs before onCreate, so resources resolve in the saved language, with "default" passed
        // when none is stored.
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(context, PreferenceHelper.getInstance(context).getString("app_language", "default")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.trackPause(this);
    }

    @OnClick({R.id.tv_not_now, R.id.iv_partner_img})
    public void onClick(View view) {
        switch (view.getId()) {
            // Starts MainActivity and then finishes, so Back from the main screen does not return
            // here.
            case R.id.tv_not_now:
                EventTracker.trackEvent("click_status", TAG, "notNow");
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            // Only finishes, so the activity below it in the task, if any, shows again.
            case R.id.iv_partner_img:
                EventTracker.trackEvent("click_status", TAG, "search");
                finish();
                break;
            default:
                break;
        }
    }


}
