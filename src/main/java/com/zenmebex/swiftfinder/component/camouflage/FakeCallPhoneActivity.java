/*
 * Shows a simulated incoming-call screen and, once the call is answered, a running call timer. On
 * creation it reads a FakeCallShowModel stored as JSON under the "fake_call_show" preference and
 * fills in the contact's name and avatar while the waiting panel is visible. Answering swaps to
 * the answering panel, stops the call service, records the start time in time, and starts a
 * java.util.Timer. Its FakeCallPhoneTimerTask feeds elapsed milliseconds back into
 * setCountDownTime every second. Refusing stops the call service and closes the screen, the back
 * key is swallowed, and onDestroy cancels the timer.
 */
package com.zenmebex.swiftfinder.component.camouflage;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenmebex.base_core.util.JsonUtils;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.model.FakeCallShowModel;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.service.CallServiceManager;

import java.util.Timer;

public class FakeCallPhoneActivity extends BaseActivity {
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_wait_answer)
    LinearLayout llWaitAnswer;
    @BindView(R.id.ll_answering)
    LinearLayout llAnswering;
    /**
     * Created only when the call is answered, so it stays null if the screen is refused or closed
     * first.
     */
    private Timer timer;
    /**
     * Wall-clock milliseconds at which the call was answered. It is package-private because
     * FakeCallPhoneTimerTask reads it to compute elapsed time.
     */
    long time;

    public static void open(Context context) {
        Intent intent = new Intent(context, FakeCallPhoneActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this screen be started from a non-Activity context, such as
        // a service or the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_fake_call_phone;
    }

    @Override
    protected void initView() {
        llWaitAnswer.setVisibility(View.VISIBLE);
        llAnswering.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // When the model or its contact is null, the checks below leave the name and avatar at
        // their layout defaults.
        FakeCallShowModel callShowModel = JsonUtils.fromJson(PreferenceHelper.getInstance(this)
                .getString("fake_call_show", ""), FakeCallShowModel.class);
        if (callShowModel != null && callShowModel.getContactListBean() != null) {
            tvName.setText(callShowModel.getContactListBean().getName());
            // The same drawable serves as the placeholder while loading and as the fallback if the
            // image fails to load.
            Glide.with(this).load(callShowModel.getContactListBean().getImageUrl()).placeholder(R.drawable
                    .ic_settings_login).error(R.drawable.ic_settings_login).into(ivAvatar);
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
        // Cancelling stops the timer thread, so the task no longer posts updates to the views of a
        // destroyed activity.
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
        // The call service is stopped on answer as well as on refuse. Only the answer path keeps
        // the screen open.
        CallServiceManager.getInstance().stopCall();
        // Must be set before startTime, because each timer run subtracts it from the current time.
        time = System.currentTimeMillis();
        startTime();
    }

    @OnClick(R.id.iv_refuse)
    public void onIvRefuseClicked() {
        CallServiceManager.getInstance().stopCall();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the screen can be left only through its refuse
        // buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    private void startTime() {
        tvTime.setText("00:00");
        tvTime.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_fake_call_13), null,
                null, null);
        tvTime.setTextColor(getResources().getColor(R.color.text_color17));
        timer = new Timer();
        // The first run comes after one second and then repeats every second. Each run posts to
        // the UI thread and redraws the elapsed time.
        timer.schedule(new FakeCallPhoneTimerTask(this), 1000, 1000);
    }

    /**
     * Formats a millisecond duration as two-digit minutes and seconds. Minutes are taken modulo
     * 60, so whole hours drop out. For example, 125000 ms gives minute 2 and s 5, shown as
     * "02:05". 3725000 ms (62 min 5 s) also gives "02:05".
     */
    final void setCountDownTime(long time) {
        long minute = time / 1000 / 60;
        long s = time / 1000 % 60;
        int minute_tens = 0;
        int second_tens = 0;
        int second_units;
        int minute_units;
        // Splits the seconds into tens and units digits: 47 gives 4 and 7, and 5 gives 0 and 5.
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
