package com.zenmebex.swiftfinder.component.drive;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.bean.DriveLocationModel;
import com.zenmebex.base_model.database.DriveProfile;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.drive.event.AddDriveManuallySuccessEvent;
import com.zenmebex.swiftfinder.component.drive.event.UpdateDriveEvent;
import com.zenmebex.swiftfinder.util.EventTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

/**
 * Adds a drive by hand, or completes one kept on this phone that was not recorded fully: the same
 * form as the drive details plus the start and end dates and times. Save keeps it on this phone;
 * submit stores it on the server too, and the drive records then count it.
 */
public class AddDriveManuallyActivity extends DriveRecordDetailsActivity {
    private static final String TAG = "AddDriveManually";

    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_abnormal_tips)
    TextView tvTips;
    @BindView(R.id.ll_time)
    LinearLayout llTime;

    private boolean isNew;
    private DateTime startTime;
    private DateTime endTime;

    /**
     * @param drive a drive stored on this phone to complete, or null for a new one
     */
    public static void open(Context context, String objectId, DriveProfile drive) {
        Intent intent = new Intent(context, AddDriveManuallyActivity.class);
        intent.putExtra(EXTRA_OBJECT_ID, objectId);
        intent.putExtra(EXTRA_DRIVE, drive);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_add_drive_manually;
    }

    /** A new drive ends now and starts half an hour before, until the user sets its times. */
    @Override
    protected DriveProfile loadDrive() {
        DriveProfile drive = super.loadDrive();
        isNew = drive == null;
        if (isNew) {
            drive = new DriveProfile();
            drive.setId("DriveInfo_" + UUID.randomUUID().toString());
            drive.setObjectId(objectId);
            drive.setSteps(new ArrayList<>());
            drive.setParking("");
            drive.setTolls("");
            drive.setSubCategory("");
            drive.setAutoCreate(0);
            endTime = DateTime.now().withSecondOfMinute(0).withMillisOfSecond(0);
            startTime = endTime.minusMinutes(30);
        } else {
            List<DriveLocationModel> ends = MapUtil.getStartAndEndLocation(drive);
            startTime = new DateTime(ends.isEmpty() ? drive.getCreateTime() : ends.get(0).getTime());
            endTime = ends.isEmpty() || ends.get(1).getTime() < startTime.getMillis() ? startTime : new DateTime(ends.get(1).getTime());
        }
        drive.setCreateTime(startTime.getMillis());
        return drive;
    }

    @Override
    protected String getTitleText() {
        return getString(isNew ? R.string.add_drive : R.string.edit_drive);
    }

    @Override
    protected void initView() {
        super.initView();
        ivDelete.setVisibility(isNew ? View.GONE : View.VISIBLE);
        // The tip is for a drive kept on this phone that has no end yet.
        tvTips.setVisibility(!isNew && drive.getDestination() == null ? View.VISIBLE : View.GONE);
        tvTips.setText(R.string.drive_abnormal_tips);
        showTimes();
    }

    private void showTimes() {
        tvStartDate.setText(startTime.toString("MMM dd, yyyy", Locale.getDefault()));
        tvStartTime.setText(startTime.toString("hh:mm a", Locale.US));
        tvEndDate.setText(endTime.toString("MMM dd, yyyy", Locale.getDefault()));
        tvEndTime.setText(endTime.toString("hh:mm a", Locale.US));
        applyTimes();
        showAmounts();
    }

    /** The form's times go into the drive's places, and the drive counts from its start. */
    private void applyTimes() {
        drive.setCreateTime(startTime.getMillis());
        if (drive.getStart() != null) {
            drive.getStart().setTime(startTime.getMillis());
        }
        if (drive.getDestination() != null) {
            drive.getDestination().setTime(endTime.getMillis());
        }
    }

    @Override
    protected long placeTime(boolean start) {
        return (start ? startTime : endTime).getMillis();
    }

    @OnClick(R.id.tv_start_date)
    public void onStartDateClick() {
        pickDate(true);
    }

    @OnClick(R.id.tv_start_time)
    public void onStartTimeClick() {
        pickTime(true);
    }

    @OnClick(R.id.tv_end_date)
    public void onEndDateClick() {
        pickDate(false);
    }

    @OnClick(R.id.tv_end_time)
    public void onEndTimeClick() {
        pickTime(false);
    }

    private void pickDate(boolean start) {
        DateTime time = start ? startTime : endTime;
        new DatePickerDialog(this, (view, year, month, day) -> {
            setTime(start, (start ? startTime : endTime).withDate(year, month + 1, day));
        }, time.getYear(), time.getMonthOfYear() - 1, time.getDayOfMonth()).show();
    }

    private void pickTime(boolean start) {
        DateTime time = start ? startTime : endTime;
        new TimePickerDialog(this, (view, hour, minute) -> {
            setTime(start, (start ? startTime : endTime).withTime(hour, minute, 0, 0));
        }, time.getHourOfDay(), time.getMinuteOfHour(), false).show();
    }

    private void setTime(boolean start, DateTime time) {
        if (start) {
            startTime = time;
        } else {
            endTime = time;
        }
        showTimes();
    }

    /** Both places must be known and the drive must end after it starts. */
    private boolean checkForm() {
        if (drive.getStart() == null || drive.getDestination() == null) {
            showToast(getString(R.string.drive_location_required));
            return false;
        }
        if (!endTime.isAfter(startTime)) {
            showToast(getString(R.string.drive_end_before_start));
            return false;
        }
        readForm();
        applyTimes();
        return true;
    }

    /** Kept on this phone only; it can be submitted later. */
    @Override
    public void onSaveClick() {
        EventTracker.trackEvent("drive", TAG, "save");
        if (!checkForm()) {
            return;
        }
        DataModel.getInstance().getDriveHelper().saveDrive(drive);
        EventBus.getDefault().post(new UpdateDriveEvent(drive, drive.getCategory()));
        finish();
    }

    @OnClick(R.id.tv_submit)
    public void onSubmitClick() {
        EventTracker.trackEvent("drive", TAG, "submit");
        if (!checkForm()) {
            return;
        }
        storeDrive(() -> {
            EventBus.getDefault().post(new AddDriveManuallySuccessEvent());
            finish();
        });
    }
}
