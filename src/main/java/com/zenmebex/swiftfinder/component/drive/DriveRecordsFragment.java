/*
 * Shows a drive summary for one car or for all cars over a month or a year: the number of drives,
 * the mileage, a money figure, per-category mileage and drive counts, and a pie chart of drive
 * counts by category. Data comes from queryDriveRecordCount through reqData, which always asks for
 * a month, or through refreshData, which uses the selected timestamp and the month or year flag.
 * Both hand a successful response to showData. EventBus events for a year, a car, or a deleted,
 * added or updated drive change mCarId, mTimestamp or isAllYear and reload through refreshData,
 * and the click handlers pass those same fields to the record list, car picker, calendar dialog
 * and report request.
 */
package com.zenmebex.swiftfinder.component.drive;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.miveren.widget.animatedpieview.AnimatedPieView;
import com.miveren.widget.animatedpieview.AnimatedPieViewConfig;
import com.miveren.widget.animatedpieview.data.SimplePieItem;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.bean.DriveRecordCountBean;
import com.zenmebex.base_model.response.QueryDriveRecordCountResponse;
import com.zenmebex.base_model.util.ReqParamUtil;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseFragment;
import com.zenmebex.swiftfinder.base.EventBusAware;
import com.zenmebex.swiftfinder.component.drive.event.AddDriveManuallySuccessEvent;
import com.zenmebex.swiftfinder.component.drive.event.DeleteDriveEvent;
import com.zenmebex.swiftfinder.component.drive.event.SelectCarEvent;
import com.zenmebex.swiftfinder.component.drive.event.SelectYearEvent;
import com.zenmebex.swiftfinder.component.drive.event.UpdateDriveEvent;
import com.zenmebex.swiftfinder.dialog.CalendarDialog;
import com.zenmebex.swiftfinder.dialog.EmailInputDialog;
import com.zenmebex.swiftfinder.util.AppUtil;
import com.zenmebex.swiftfinder.util.EventTracker;
import com.zenmebex.swiftfinder.util.RxSchedulers;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;

public class DriveRecordsFragment extends BaseFragment implements EventBusAware {
    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    private static final String IN_TAB_LAYOUT = "in_tab_layout";
    private static final String CAR_ID = "car_id";

    /**
     * Car whose records are shown; when it is empty, the car picker stays visible and mCarName
     * starts as the all_cars label.
     */
    String mCarId;
    /**
     * Period currently shown; set by SelectYearEvent and then replaced by the timestamp of every
     * successful response in showData.
     */
    long mTimestamp;
    /**
     * True when a whole year is selected; it makes refreshData ask for "year" instead of "month"
     * and makes the report cover a year.
     */
    boolean isAllYear;
    @BindView(R.id.iv_drive_log)
    ImageView ivDriveLog;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_all_cars)
    TextView tvAllCars;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_drives)
    TextView tvDrives;
    @BindView(R.id.tv_miles)
    TextView tvMiles;
    @BindView(R.id.tv_business_drives)
    TextView tvBusinessDrives;
    @BindView(R.id.tv_personal_drives)
    TextView tvPersonalDrives;
    @BindView(R.id.tv_unclassified)
    TextView tvUnclassified;
    @BindView(R.id.tv_drive_money_potentials)
    TextView tvDriveMoneyPotentials;
    @BindView(R.id.pie_chart)
    AnimatedPieView pieChartView;
    Unbinder unbinder;
    private static final String TAG = "DriveRecordsFragment";

    /**
     * Starts at 1, is replaced by SelectCarEvent and is passed on unchanged to AllCarActivity and
     * DriveRecordsListActivity.
     */
    private int selectPosition = 1;
    private boolean inTabLayout;
    /**
     * Timestamps from the latest successful response, handed to the calendar dialog; null until
     * one arrives.
     */
    private List<Long> mDriveListMonth;
    private String mCarName;

    /**
     * Both values go into the arguments bundle, which the fragment keeps when it is recreated from
     * saved state.
     */
    public static DriveRecordsFragment newInstance(String carId, boolean inTabLayout) {
        Bundle args = new Bundle();
        args.putString(CAR_ID, carId);
        args.putBoolean(IN_TAB_LAYOUT, inTabLayout);
        DriveRecordsFragment fragment = new DriveRecordsFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Set in onCreateView from the notification_language string; when it equals "cn", dates are
     * formatted year first.
     */
    private boolean isCN = false;

    /**
     * The fragment must come from newInstance, because getArguments is read below without a null
     * check.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drives_record, container, false);
        unbinder = ButterKnife.bind(this, view);
        inTabLayout = getArguments().getBoolean(IN_TAB_LAYOUT);
        mCarId = getArguments().getString(CAR_ID);
        // Until a car is chosen, the report subtitle uses this all_cars label.
        mCarName = getString(R.string.all_cars);
        isCN = TextUtils.equals(getString(R.string.notification_language),"cn");
        if (!TextUtils.isEmpty(mCarId)) {
            tvAllCars.setVisibility(View.GONE);
        }
        // Inside a tab layout, only a tab that is already visible loads here; later loads come
        // from setUserVisibleHint. This way a tab that is never shown does not send a request.
        if (!inTabLayout || getUserVisibleHint()) {
            reqData();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible after its view exists, a new request is sent.
        if (isVisibleToUser && getView() != null) {
            reqData();
        }
    }

    @Subscribe
    public void onSelectYearEvent(SelectYearEvent event) {
        // The year selection applies even inside a tab layout, unlike the car selection below.
        isAllYear = event.isAllYear();
        mTimestamp = event.getTimestamp();
        refreshData(mCarId);
    }

    @Subscribe
    public void onSelectCarEvent(SelectCarEvent event) {
        // A fragment inside a tab layout keeps the car from its arguments and ignores car choices.
        if (inTabLayout) {
            return;
        }
        selectPosition = event.getSelectPosition();
        mCarId = event.getObjectId();
        mCarName = event.getCarName();
        refreshData(event.getObjectId());
        // tvAllCars changes at once, while the counts change only when the request above answers.
        tvAllCars.setText(event.getCarName());
    }

    /**
     * Sends timestamp 0 and period "month", then adopts whatever timestamp the response returns,
     * so the first load does not read mTimestamp.
     */
    private void reqData() {
        showProgressDialog();
        HttpHelper.getApiService().queryDriveRecordCount(ReqParamUtil.getQueryDriveRecordCountParam(mCarId, 0L, "month")).compose(RxSchedulers.applySchedulers())
                .subscribe(res -> {
                    dismissProgressDialog();
                    // The view check skips the update when the response lands after onDestroyView,
                    // when unbind has already cleared the bound views.
                    if (res.success() && getView() != null) {
                        mDriveListMonth = res.getDriveDistributionsTimestamps();
                        showData(res);
                    }
                }, error -> {
                    dismissProgressDialog();
                    XlogHelper.logError(TAG, "query drive record failed " + error.toString());
                });
    }

    /**
     * Takes the car id as a parameter: onSelectCarEvent passes the new id, and the other callers
     * pass mCarId.
     */
    private void refreshData(String carId) {
        showProgressDialog();
        HttpHelper.getApiService().queryDriveRecordCount(ReqParamUtil.getQueryDriveRecordCountParam(carId, mTimestamp, isAllYear ? "year" : "month")).compose(RxSchedulers.applySchedulers())
                .subscribe(res -> {
                    dismissProgressDialog();
                    if (res.success() && getView() != null) {
                        mDriveListMonth = res.getDriveDistributionsTimestamps();
                        showData(res);
                        // showData has just set tvDate to month and year; in year mode this
                        // replaces it with only the year of the response timestamp.
                        if(isAllYear) {
                            tvDate.setText(new DateTime(res.getTimestamp()).year().getAsText());
                        }
                    }
                }, error -> {
                    dismissProgressDialog();
                    XlogHelper.logError(TAG, "refresh drive record failed " + error.toString());
                });
    }

    /**
     * Splits into an empty and a non-empty branch by the summed drive count, and each branch fills
     * every text field and restarts the pie chart animation over 1200 ms. It also overwrites
     * mTimestamp, which later requests, the calendar dialog and the report range all read. All
     * three category beans are dereferenced without null checks.
     */
    private void showData(QueryDriveRecordCountResponse res) {
        DriveRecordCountBean business = res.getBusiness();
        DriveRecordCountBean personal = res.getPersonal();
        DriveRecordCountBean unclassified = res.getUnclassified();
        mTimestamp = res.getTimestamp();
        // Example: 3 business, 1 personal and 0 unclassified drives give 4, which takes the second
        // branch.
        int drivesCount = business.getDrives() + personal.getDrives() + unclassified.getDrives();
        // With no drives, tvDate still shows the month of res.getTimestamp().
        // configBuilder then gets a single b entry of 100.0F in bg_color34.
        if (drivesCount == 0) {
            tvDate.setText(AppUtil.formatDate(isCN?"yyyy MMMM":"MMMM yyyy", new DateTime(mTimestamp)));
            tvDrives.setText(getString(R.string.drives_item, String.valueOf(0)));
            tvMiles.setText(AppUtil.formatMileage(getContext(), 0).toString());
            tvDriveMoneyPotentials.setText(getString(R.string.drive_money_potentials, String.valueOf(0)));
            tvBusinessDrives.setText(AppUtil.formatMileage(getContext(), 0) + " / " + getString(R.string.drives_item, String.valueOf(0)));
            tvPersonalDrives.setText(AppUtil.formatMileage(getContext(), 0) + " / " + getString(R.string.drives_item, String.valueOf(0)));
            tvUnclassified.setText(AppUtil.formatMileage(getContext(), 0) + " / " + getString(R.string.drives_item, String.valueOf(0)));
            AnimatedPieViewConfig configBuilder = new AnimatedPieViewConfig();
            configBuilder.startAngle(-90.0F).strokeWidth(50)
                    .addData(new SimplePieItem(100.0F, getColor(R.color.bg_color34))).drawText(false)
                    .duration(1200L);
            pieChartView.applyConfig(configBuilder).start();
        } else {
            DateTime month = new DateTime(mTimestamp);
            tvDate.setText(AppUtil.formatDate(isCN?"yyyy MMMM":"MMMM yyyy", month));
            // Continuing the example, mileages of 40, 10 and 0 give totalMile 50, and each
            // category line reads its formatted mileage, " / ", then the drives_item text for 3, 1
            // and 0.
            int totalMile = business.getMileage() + personal.getMileage() + unclassified.getMileage();
            int businessCount = business.getDrives();
            int personalCount = personal.getDrives();
            int unclassifiedCount = unclassified.getDrives();
            int businessMile = business.getMileage();
            int personalMile = personal.getMileage();
            int unclassifiedMile = unclassified.getMileage();
            tvDrives.setText(getString(R.string.drives_item, String.valueOf(drivesCount)));
            tvMiles.setText(AppUtil.formatMileage(getContext(), totalMile).toString());
            // Multiplying by 1.0 makes the fee a double before formatting with two decimals, so 12
            // prints as "12.00".
            tvDriveMoneyPotentials.setText(getString(R.string.drive_money_potentials, String.format("%.2f", res.getTotalFee() * 1.0)));
            tvBusinessDrives.setText(AppUtil.formatMileage(getContext(), businessMile) + " / " + getString(R.string.drives_item, String.valueOf(businessCount)));
            tvPersonalDrives.setText(AppUtil.formatMileage(getContext(), personalMile) + " / " + getString(R.string.drives_item, String.valueOf(personalCount)));
            tvUnclassified.setText(AppUtil.formatMileage(getContext(), unclassifiedMile) + " / " + getString(R.string.drives_item, String.valueOf(unclassifiedCount)));
            AnimatedPieViewConfig configBuilder = new AnimatedPieViewConfig();
            // Categories with no drives get no slice, so in the example only the business and
            // personal slices appear, in the ratio 3 to 1.
            if (businessCount != 0) {
                configBuilder.addData(new SimplePieItem(businessCount, getColor(R.color.bg_color4)));
            }
            if (personalCount != 0) {
                configBuilder.addData(new SimplePieItem(personalCount, getColor(R.color.bg_color5)));
            }
            if (unclassifiedCount != 0) {
                configBuilder.addData(new SimplePieItem(unclassifiedCount, getColor(R.color.bg_color34)));
            }
            configBuilder.strokeWidth(50);
            configBuilder.drawText(false);
            configBuilder.duration(1200L);
            pieChartView.applyConfig(configBuilder).start();
        }
    }

    /**
     * Hands the list the current car, its name, selectPosition, mTimestamp, the tab flag and the
     * year flag.
     */
    @OnClick(R.id.iv_drive_log)
    public void onDriveLogClick() {
        EventTracker.trackEvent("drive", TAG, "driveList");
        DriveRecordsListActivity.open(getActivity(), mCarId, mCarName,selectPosition, mTimestamp, inTabLayout,isAllYear);
    }

    /**
     * Passes the current selectPosition to the car picker.
     */
    @OnClick(R.id.tv_all_cars)
    public void onAllCarsClick() {
        EventTracker.trackEvent("drive", TAG, "chooseCar");
        AllCarActivity.open(getActivity(), selectPosition);
    }

    @Subscribe
    public void onDeleteDriveEvent(DeleteDriveEvent event) {
        // Reloads through refreshData, which keeps the selected period and year flag.
        refreshData(mCarId);
    }

    @Subscribe
    public void onAddDriveManuallySuccessEvent(AddDriveManuallySuccessEvent event) {
        refreshData(mCarId);
    }

    @Subscribe
    public void onUpdateDriveEvent(UpdateDriveEvent event) {
        // A drive moved to another category changes the counts and the chart.
        refreshData(mCarId);
    }

    /**
     * Resolves the color through the fragment's context, so it works only while the fragment is
     * attached.
     */
    private int getColor(int color) {
        return ContextCompat.getColor(getContext(), color);
    }

    /**
     * After this, the bound views are null; the getView checks in the response handlers keep late
     * responses away from them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * mDriveListMonth is still null here if no request has succeeded yet.
     */
    @OnClick(R.id.tv_date)
    public void onDateClick() {
        EventTracker.trackEvent("drive", TAG, "chooseDate");
        CalendarDialog dialog = CalendarDialog.newInstance(mDriveListMonth, mTimestamp);
        dialog.setAllYear(isAllYear);
        dialog.show(getChildFragmentManager(), "calendar dialog");
    }

    /**
     * Picks the address to prefill: the saved report email; if that is empty, the account email if
     * it passes isValidEmail; otherwise an empty string.
     */
    @OnClick(R.id.tv_report_drives)
    public void onReportDriveClick() {
        EventTracker.trackEvent("drive", TAG, "report");
        String reportEmail = DataModel.getInstance().getUserHelper().getReportEmail();
        if (TextUtils.isEmpty(reportEmail)) {
            reportEmail = DataModel.getInstance().getUserHelper().getUserExtendedAttributesModel().getUserEmail();
            if (TextUtils.isEmpty(reportEmail)) {
                reportEmail = "";
            } else {
                if (!AppUtil.isValidEmail(reportEmail)) {
                    reportEmail = "";
                }
            }
        }
        EmailInputDialog dialog = EmailInputDialog.newInstance(getString(R.string.send_report));
        dialog.show(getActivity().getFragmentManager(), "report drives");
        // The subtitle joins mCarName with tvDate's current text, so in year mode it shows only
        // the year.
        dialog.setSubTitle(getString(R.string.send_report_to, mCarName+" "+tvDate.getText().toString()));
        dialog.setText(reportEmail);
        boolean isAllYear_ = isAllYear;
        dialog.setListener(new EmailInputDialog.InputListener() {
            @Override
            public void onSureClickListener(String email) {
                // start and end are computed from mTimestamp and isAllYear when the user confirms,
                // in the default time zone: start is 00:00:00.000 on the first day and end is
                // 23:59:59.999 on the last, so a 30-day month runs from day 1 through day 30.
                long start;
                long end;
                // report range spans the whole selected year or month
                if (isAllYear) {
                    DateTime yearDate = new DateTime(mTimestamp);
                    start = yearDate.dayOfYear().withMinimumValue().millisOfDay().withMinimumValue().getMillis();
                    end = yearDate.dayOfYear().withMaximumValue().millisOfDay().withMaximumValue().getMillis();
                } else {
                    DateTime monthDate = new DateTime(mTimestamp);
                    start = monthDate.dayOfMonth().withMinimumValue().millisOfDay().withMinimumValue().getMillis();
                    end = monthDate.dayOfMonth().withMaximumValue().millisOfDay().withMaximumValue().getMillis();
                }
                showProgressDialog();
                HttpHelper.getApiService().sendReport(ReqParamUtil.getSendReportParam(start, end, mCarId, email)).compose(RxSchedulers.applySchedulers())
                        .subscribe(res -> {
                            dismissProgressDialog();
                            if (res.success()) {
                                showToast("OK");
                            } else {
                                XlogHelper.logError(TAG, "send report failed" + res.getErrorMsg());
                                // Only a status code of -10 shows the no_drive_record message; any
                                // other failure, including a network error below, shows "failed".
                                if (res.getStatusCode() == -10) {
                                    showToast(getString(R.string.no_drive_record));
                                } else {
                                    showToast("failed");
                                }
                            }
                        }, error -> {
                            dismissProgressDialog();
                            XlogHelper.logError(TAG, "send report failed" + error.toString());
                            showToast("failed");
                        });
            }

            @Override
            public void onErrorListener() {
                showToast(getString(R.string.fui_invalid_email_address));
            }
        });
    }
}
