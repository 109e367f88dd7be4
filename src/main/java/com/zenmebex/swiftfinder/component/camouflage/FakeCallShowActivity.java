/*
 * Shows the configured fake call and counts down to it. initData reads the FakeCallShowModel
 * stored as JSON under "fake_call_show". It highlights the phone or WeChat option, shows the ring
 * mode, contact name and picture, and then starts a CountDownTimer toward the model's call time.
 * Each tick recomputes the remaining time from the clock, and setCountDownTime renders it as
 * mm:ss. The screen finishes when the countdown ends, when cancel is pressed, or when the nav
 * bar's right item is used; only cancel also stops the call service. onDestroy cancels the timer.
 */
package com.zenmebex.swiftfinder.component.camouflage;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenmebex.base_core.util.JsonUtils;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_model.model.FakeCallShowModel;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.SFApplication;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.service.CallServiceManager;

import de.hdodenhof.circleimageview.CircleImageView;

public class FakeCallShowActivity extends BaseActivity {

    @BindView(R.id.tv_ring_way)
    TextView tvRingWay;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_image)
    CircleImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;

    /**
     * Stays null when the call time is not in the future, because startTime then creates no timer.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getContentView() {
        return R.layout.activity_fake_call_show;
    }

    @Override
    protected void initTitle() {
        // The left nav item is removed. The right item closes the screen without stopping the call
        // service, unlike the cancel button.
        new DefaultNavBar.Builder(this)
                .clearLeft()
                .setTitle(this.getString(R.string.camouflage_edit_title))
                .setRightHtml("&#xe912;")
                .setRightClickListener((v) -> finish())
                .build();
    }

    @Override
    protected void initView() {

    }


    public static void open(Context context) {
        // Adds no FLAG_ACTIVITY_NEW_TASK, unlike the call screens' open methods, so this screen
        // starts in the caller's task.
        Intent intent = new Intent(context, FakeCallShowActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        FakeCallShowModel showModel = JsonUtils.fromJson(PreferenceHelper.getInstance(SFApplication
                .getAppContext()).getString("fake_call_show", ""), FakeCallShowModel.class);
        // Call method 0 highlights the phone option; any other value highlights WeChat.
        refreshCallMethod(showModel.getCallMethod());
        // Ring way 0 shows the ringtone label; any other value shows the vibrator label.
        tvRingWay.setText(this.getString(showModel.getRingWay() == 0 ? R.string.camouflage_ringtone : R.string
                .camouflage_vibrator));
        if (showModel.getContactListBean() != null) {
            tvName.setText(showModel.getContactListBean().getName());
            Glide.with(getContext()).load(showModel.getContactListBean().getImageUrl()).error(R.drawable
                    .ic_settings_login).into(ivImage);
        }
        // getCallTime is treated as an absolute wall-clock time in milliseconds, because startTime
        // subtracts the current time from it.
        startTime(showModel.getCallTime());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from calling finish, and stops onTick from touching views,
        // after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Counts down to callTime in one-second steps. For example, a callTime 90500 ms ahead gives a
     * 90500 ms timer. Its first tick, which CountDownTimer delivers on start, shows "01:30", and
     * onFinish later closes the screen. If callTime is now or already past, no timer starts and
     * tvTime keeps its layout text.
     */
    private void startTime(long callTime) {
        long time = callTime - System.currentTimeMillis();
        if (time > 0) {
            countDownTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The remaining time is recomputed from the clock rather than taken from
                    // millisUntilFinished, so the text follows callTime even when a tick arrives
                    // late.
                    setCountDownTime(callTime - System.currentTimeMillis());
                }

                @Override
                public void onFinish() {
                    finish();
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Uses the same mm:ss formatting as the call screens, with minutes taken modulo 60. For
     * example, 3725000 ms remaining displays as "02:05".
     */
    private void setCountDownTime(long time) {
        long minute = time / 1000 / 60;
        long s = time / 1000 % 60;
        int minute_tens = 0;
        int second_tens = 0;
        int second_units;
        int minute_units;
        if (s <= 9) {
            second_tens = 0;
            second_units = (int) s;
        } else {
            second_tens = (int) (s / 10);
            second_units = (int) (s % 10);
        }
        if (minute % 60 <= 9) {
            minute_tens = 0;
            minute_units = (int) (minute % 60);
        } else {
            minute_tens = (int) ((minute % 60) / 10);
            minute_units = (int) ((minute % 60) % 10);
        }
        tvTime.setText("" + minute_tens + "" + minute_units + ":" + second_tens + "" + second_units);
    }

    /**
     * Styles the two method options as selected or not. The chosen option gets the enable
     * background, the accent text colour and the enable icon; the other gets the disable set. For
     * example, method 0 selects phone and method 1 selects WeChat.
     */
    private void refreshCallMethod(int method) {
        if (method == 0) {
            llPhone.setBackgroundResource(R.drawable.bg_camouflage_choose_enable);
            tvPhone.setTextColor(getResources().getColor(R.color.colorAccent_copy));
            tvPhone.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable
                    (this, R.drawable.ic_camouflage_phone_enable), null, null);

            llWechat.setBackgroundResource(R.drawable.bg_camouflage_choose_disable);
            tvWechat.setTextColor(getResources().getColor(R.color.text_color1));
            tvWechat.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable
                    (this, R.drawable.ic_camouflage_wechat_disable), null, null);
        } else {
            llPhone.setBackgroundResource(R.drawable.bg_camouflage_choose_disable);
            tvPhone.setTextColor(getResources().getColor(R.color.text_color1));
            tvPhone.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable
                    (this, R.drawable.ic_camouflage_phone_disable), null, null);

            llWechat.setBackgroundResource(R.drawable.bg_camouflage_choose_enable);
            tvWechat.setTextColor(getResources().getColor(R.color.colorAccent_copy));
            tvWechat.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable
                    (this, R.drawable.ic_camouflage_wechat_enable), null, null);
        }
    }

    @OnClick(R.id.btn_camouflage_cancel)
    public void onCancelClicked() {
        // Stops the call service as well as closing the screen, unlike the nav bar's close item.
        CallServiceManager.getInstance().stopCall();
        finish();
    }
}
