/*
 * Screen opened through open that records one of two tracking events, familySafetyInterested or
 * familySafetyNotInterested, depending on which control is tapped, and stores nothing else.
 * BaseActivity's hooks supply the title bar, layout and text, and NoPhoneActivity_ViewBinding
 * routes the clicks to insClick and notInsClick.
 */
package com.zenmebex.swiftfinder.component.family.model;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.util.EventTracker;

public class NoPhoneActivity extends BaseActivity {
    private static final String TAG = "NoPhoneActivity";

    @BindView(R.id.tv1)
    TextView textView;

    public static void open(Context context) {
        // Carries no extras, so every caller gets the same screen.
        Intent intent = new Intent(context, NoPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitle() {
        // The right-hand close action only finishes the activity; it returns no result.
        new DefaultNavBar.Builder(this).setTitle(getString(R.string.no_phone_short))
                .setRightText(getString(R.string.close))
                .setRightClickListener(v -> {
                    finish();
                })
                .build();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_no_phone;
    }

    @Override
    protected void initView() {
        // Repeats the title string as a question by appending "?".
        textView.setText(getString(R.string.no_phone_short) + "?");
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.rb_ins)
    public void insClick() {
        // Only logs the choice; neither click changes the screen or finishes it.
        EventTracker.trackEvent("click_status", TAG, "familySafetyInterested");
    }

    @OnClick(R.id.rb_not_ins)
    public void notInsClick() {
        EventTracker.trackEvent("click_status", TAG, "familySafetyNotInterested");

    }
}
