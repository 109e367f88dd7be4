/*
 * Lets the user pick a start and an end time of day, in hours and minutes, and sends the pair as a
 * SilentTimePeriod on the default EventBus when the nav bar's right action is tapped. initView
 * fills both times from a SilentTimePeriod passed in the intent. When no period is passed, or a
 * field is blank, it uses the current time and one hour later instead. The two pickers read and
 * write the "HH:mm" strings in mStartTime and mEndTime, converting with getTime and stringToDate,
 * and those strings are what gets posted.
 */
package com.zenmebex.swiftfinder.component.slientmode;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.zenmebex.base_model.config.SilentTimePeriod;
import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.partner.BaseTutorialsActivity;
import com.zenmebex.swiftfinder.event.SilentPeriodValue;
import com.zenmebex.swiftfinder.util.EventTracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class SilentTimeSettingActivity extends BaseTutorialsActivity {

    private static final String POSITION = "position";
    private static final String TAG = "SilentTimeSettingActivity";
    /**
     * Extra key: open(Activity, SilentTimePeriod) stores the period under it, and initView reads
     * it back with getParcelableExtra.
     */
    public static final String MUTE_TIME_MODEL = "silentTimePeriod";
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.rl_start_time)
    RelativeLayout rlStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.rl_end_time)
    RelativeLayout rlEndTime;
    /**
     * Both times are kept as zero-padded 24-hour "HH:mm" strings; the done action builds the
     * posted period from these strings, not from Date objects.
     */
    private String mStartTime;
    private String mEndTime;
    private Date mStartDate;
    private SilentTimePeriod mSilentTimePeriod;


    /**
     * Opens the screen with no period, so initView falls back to now and now plus one hour.
     */
    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, SilentTimeSettingActivity.class));
    }

    public static void open(Activity activity, SilentTimePeriod silentTimePeriod) {
        Intent intent = new Intent(activity, SilentTimeSettingActivity.class);
        intent.putExtra(MUTE_TIME_MODEL, silentTimePeriod);
        activity.startActivity(intent);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_silent_time_setting;
    }

    @Override
    protected void initTitle() {

        new DefaultNavBar.Builder(this).setTitle(getString(R.string.silent_time_period))
                .setLeftHtml("&#xe911;")
                .setRightText(getString(R.string.done))
                .setLeftClickListener(v -> {
                    finish();
                })
                .setRightClickListener(v -> {
                    EventTracker.trackEvent("separation_alert", "SilentTimeSettingActivity", "save");
                    //设置时间
                    if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
                        // A new period is built from the current strings instead of editing
                        // mSilentTimePeriod, and listeners receive it wrapped in
                        // SilentPeriodValue. finish() runs whether or not anything was posted.
                        SilentTimePeriod silentTimePeriod = new SilentTimePeriod();
                        silentTimePeriod.setBegin(mStartTime);
                        silentTimePeriod.setEnd(mEndTime);
                        EventBus.getDefault().post(new SilentPeriodValue(silentTimePeriod));
                    }
                    finish();
                })
                .build();
    }

    @Override
    protected void initView() {

        // Null when the screen was opened through open(Activity); both null checks below cover
        // that case.
        mSilentTimePeriod = getIntent().getParcelableExtra(MUTE_TIME_MODEL);
        if (mSilentTimePeriod == null || TextUtils.isEmpty(mSilentTimePeriod.getBegin())) {
            mStartTime = getTime(new Date(System.currentTimeMillis()));

        } else {
            mStartTime = mSilentTimePeriod.getBegin();
        }
        tvStartTime.setText(mStartTime);

        if (mSilentTimePeriod == null || TextUtils.isEmpty(mSilentTimePeriod.getEnd())) {
            // 3600000 ms is one hour. Only hour and minute are kept, so starting at 23:30 gives an
            // end of 00:30, which is earlier on the clock than the start.
            mEndTime = getTime(new Date(System.currentTimeMillis() + 3600000));
        } else {
            mEndTime = mSilentTimePeriod.getEnd();
        }
        tvEndTime.setText(mEndTime);
    }


    @OnClick(R.id.rl_start_time)
    public void onStartTimeClick() {
        //设置开始时间
        showStartTimePicker();
    }

    @OnClick(R.id.rl_end_time)
    public void onEndTimeClick() {
        //设置结束时间
        showEndTimePicker();
    }


    private void showStartTimePicker() {
        // Both branches seed the picker from mStartTime. Parsed by stringToDate, the Calendar
        // holds that hour and minute on the formatter's base date, which is all the picker shows.
        Calendar instance = Calendar.getInstance();
        // The picker opens at the current mStartTime.
        if (mSilentTimePeriod == null || TextUtils.isEmpty(mSilentTimePeriod.getBegin())) {
            Date date = stringToDate(mStartTime);
            instance.setTime(date);
        } else {
            Date date = stringToDate(mStartTime);
            instance.setTime(date);
        }
        // hour and minute columns only
        new TimePickerBuilder(this, (date, v) -> {
            // The chosen time replaces the string and the label at once, so backing out with the
            // left action keeps nothing because no event is posted.
            mStartDate = date;
            mStartTime = getTime(date);
            tvStartTime.setText(mStartTime);
            EventTracker.trackEvent("separation_alert", "SilentTimeSettingActivity", "changeStartTime");

        }).setType(new boolean[]{false, false, false, true, true, false}).setDate(instance)
                .isCyclic(true)
                .build()
                .show();

    }

    private void showEndTimePicker() {
        Calendar instance = Calendar.getInstance();
        if (mSilentTimePeriod == null || TextUtils.isEmpty(mSilentTimePeriod.getEnd())) {
            // The end picker opens at the current mEndTime. Nothing compares the chosen end with
            // the start, so any hour and minute is accepted.
            Date date = stringToDate(mEndTime);
            instance.setTime(date);

            mStartDate = stringToDate(mStartTime);
        } else {
            Date date = stringToDate(mEndTime);
            instance.setTime(date);

            mStartDate = stringToDate(mStartTime);
        }
        // isCyclic lets the hour and minute wheels wrap, for example from 23 around to 00.
        new TimePickerBuilder(this, (date, v) -> {
            mEndTime = getTime(date);
            tvEndTime.setText(mEndTime);
            EventTracker.trackEvent("separation_alert", "SilentTimeSettingActivity", "changeEndTime");
        }).setType(new boolean[]{false, false, false, true, true, false}).setDate(instance)
                .isCyclic(true)
                .build()
                .show();
    }


    /**
     * Builds a formatter on each call and uses the default time zone, the same as stringToDate, so
     * a parse and format round trip keeps the hour. For example, 9:05 pm becomes "21:05".
     */
    private String getTime(final Date date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }


    /**
     * Reverses getTime. If the text cannot be parsed, it logs the error and returns the current
     * moment, so the picker then opens at the present time.
     */
    private Date stringToDate(String strTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date date = null;
        try {
            date = formatter.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date(System.currentTimeMillis());
        }
        return date;
    }

}
