/*
 * Shows a second simulated incoming-call screen, with its own layout and the same flow as
 * FakeCallPhoneActivity. It fills in the contact's name and a rounded-corner picture from the
 * FakeCallShowModel stored as JSON under "fake_call_show". Answering swaps the waiting panel for
 * the answering one, stops the call service, records time and starts a Timer. Its
 * FakeCallWeChatTimerTask pushes elapsed milliseconds into setCountDownTime every second. Both
 * refuse buttons stop the call service and finish, back is swallowed, and onDestroy cancels the
 * timer.
 */
package com.zenmebex.swiftfinder.component.camouflage;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenmebex.base_core.util.JsonUtils;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.model.FakeCallShowModel;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.service.CallServiceManager;
import com.zenmebex.swiftfinder.view.RoundedCornersTransformation;

import java.util.Timer;

public class FakeCallWeChatActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_wait_answer)
    LinearLayout llWaitAnswer;
    @BindView(R.id.ll_answering)
    LinearLayout llAnswering;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    /**
     * Exists only after the call is answered. onDestroy checks it for null because the screen may
     * close before that.
     */
    private Timer timer;
    /**
     * Answer time in wall-clock milliseconds, read by FakeCallWeChatTimerTask to compute elapsed
     * time.
     */
    long time;

    public static void open(Context context) {
        Intent intent = new Intent(context, FakeCallWeChatActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows this screen to be started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_fake_call_wechat;
    }

    @Override
    protected void initView() {
        // Starts in the ringing state; onTvAnswerClicked later swaps the two panels.
        llWaitAnswer.setVisibility(View.VISIBLE);
        llAnswering.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        FakeCallShowModel callShowModel = JsonUtils.fromJson(PreferenceHelper.getInstance(this)
                .getString("fake_call_show", ""), FakeCallShowModel.class);
        if (callShowModel != null && callShowModel.getContactListBean() != null) {
            tvName.setText(callShowModel.getContactListBean().getName());
            // Rounded corners with radius 6 are applied through Glide request options. Unlike the
            // phone screen, only a placeholder is set here, with no error drawable.
            RoundedCornersTransformation roundedCorners = new RoundedCornersTransformation(getContext(), 6);
            RequestOptions options = new RequestOptions()
                    .transform(roundedCorners);
            Glide.with(getContext()).load(callShowModel.getContactListBean().getImageUrl()).placeholder(R.drawable
                    .ic_settings_login).apply(options).into(ivImage);
        }
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected boolean setStatusBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @OnClick(R.id.tv_refuse)
    public void onTvRefuseClicked() {
        CallServiceManager.getInstance().stopCall();
        finish();
    }

    @OnClick(R.id.tv_answer)
    public void onTvAnswerClicked() {
        llWaitAnswer.setVisibility(View.GONE);
        llAnswering.setVisibility(View.VISIBLE);
        CallServiceManager.getInstance().stopCall();
        // Recorded before startTime, so the first timer run measures from the moment of answering.
        time = System.currentTimeMillis();
        startTime();
    }

    @OnClick(R.id.tv_answer_refuse)
    public void onTvAnswerRefuseClicked() {
        CallServiceManager.getInstance().stopCall();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key means only the on-screen buttons can close the call.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void startTime() {
        tvTime.setText("00:00");
        // The first update comes after one second and then every second. Until then the text reads
        // 00:00, as set above.
        timer = new Timer();
        timer.schedule(new FakeCallWeChatTimerTask(this), 1000, 1000);
    }

    /**
     * Renders elapsed milliseconds as mm:ss, with minutes taken modulo 60. For example, 59000 ms
     * gives "00:59", 61000 ms gives "01:01", and 3600000 ms wraps to "00:00".
     */
    final void setCountDownTime(long time) {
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
}
