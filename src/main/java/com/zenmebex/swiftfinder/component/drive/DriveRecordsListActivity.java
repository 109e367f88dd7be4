/*
 * Requests one period's drive records from the server and shows them in a RecyclerView, or swaps
 * in AbNormalFragment when the request fails or reports no success. open packs the car, period and
 * flags into the intent, and initTitle copies them into fields that every later reqDrives call and
 * the row binding read, so those fields must be set before the first request. Each of the three
 * event handlers repeats the whole request.
 */
package com.zenmebex.swiftfinder.component.drive;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmebex.base_core.fragment.FragmentSwitcher;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.database.DriveProfile;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.util.ReqParamUtil;
import com.zenmebex.map.StaticMapUtils;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.SFApplication;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.base.EventBusAware;
import com.zenmebex.swiftfinder.component.drive.event.AddDriveManuallySuccessEvent;
import com.zenmebex.swiftfinder.component.drive.event.DeleteDriveEvent;
import com.zenmebex.swiftfinder.component.drive.event.UpdateDriveEvent;
import com.zenmebex.swiftfinder.component.drive.history.DriveHistoryActivity;
import com.zenmebex.swiftfinder.util.AppUtil;
import com.zenmebex.swiftfinder.util.RxSchedulers;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;

/**
 * The drives of one car (or of all cars) in the month or year shown on the drive records, newest
 * first, as the server holds them. A row opens the drive's details, its map the route browser;
 * "+" adds a drive by hand. Offline, the drives kept on this phone are shown instead.
 */
public class DriveRecordsListActivity extends BaseActivity implements EventBusAware {
    private static final String TAG = "DriveRecordsList";
    /**
     * Intent extra keys; open writes each of them, and initTitle reads the car id, car name,
     * timestamp and year flag back.
     */
    private static final String CAR_ID = "car_id";
    private static final String CAR_NAME = "car_name";
    private static final String SELECT_POSITION = "select_position";
    private static final String TIMESTAMP = "timestamp";
    private static final String IN_TAB_LAYOUT = "in_tab_layout";
    private static final String ALL_YEAR = "all_year";

    /**
     * Car filter sent with the request; when it is empty, each row also shows the name of its own
     * car.
     */
    private String carId;
    /**
     * Any instant inside the period shown; a missing extra gives 0, which the DateTime in
     * initTitle reads as the epoch.
     */
    private long timestamp;
    /**
     * Chooses the request granularity ("year" or "month") and whether the subtitle shows the year
     * alone or the month and the year.
     */
    private boolean isAllYear;
    private DriveAdapter adapter;

    public static void open(Activity activity, String carId, String carName, int selectPosition, long timestamp,
                            boolean inTabLayout, boolean isAllYear) {
        Intent intent = new Intent(activity, DriveRecordsListActivity.class);
        intent.putExtra(CAR_ID, carId);
        intent.putExtra(CAR_NAME, carName);
        intent.putExtra(SELECT_POSITION, selectPosition);
        intent.putExtra(TIMESTAMP, timestamp);
        intent.putExtra(IN_TAB_LAYOUT, inTabLayout);
        intent.putExtra(ALL_YEAR, isAllYear);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_drive_records_list;
    }

    @Override
    protected void initTitle() {
        // The extras are copied to fields because reqDrives, the row binding and the add button
        // all read them after this method returns.
        carId = getIntent().getStringExtra(CAR_ID);
        timestamp = getIntent().getLongExtra(TIMESTAMP, 0L);
        isAllYear = getIntent().getBooleanExtra(ALL_YEAR, false);
        DateTime period = new DateTime(timestamp);
        String carName = getIntent().getStringExtra(CAR_NAME);
        // An empty or missing car name falls back to the drive_records title; the + button starts
        // a manual add for this car, and a later AddDriveManuallySuccessEvent reloads the list
        // through onAddDriveManuallySuccessEvent.
        new DefaultNavBar.Builder(this)
                .setTitle(TextUtils.isEmpty(carName) ? getString(R.string.drive_records) : carName)
                .setSubtitle(isAllYear ? period.year().getAsText() : AppUtil.formatDate("MMMM yyyy", period))
                .setLeftHtml("&#xe911;")
                .setLeftClickListener(v -> finish())
                .setRightText("+")
                .setRightClickListener(v -> AddDriveManuallyActivity.open(this, carId, null))
                .build();
    }

    @Override
    protected void initView() {
        RecyclerView list = findViewById(R.id.rv_drive_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DriveAdapter();
        adapter.bindToRecyclerView(list);
        adapter.setOnItemClickListener((a, view, position) -> DriveRecordDetailsActivity.open(this, adapter.getItem(position)));
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // The route browser steps through the drives of this list.
            ((SFApplication) getApplication()).setDriveProfiles(new ArrayList<>(adapter.getData()));
            // The car's object id and the drive's id from the tapped row are both passed.
            DriveHistoryActivity.open(this, adapter.getItem(position).getObjectId(), adapter.getItem(position).getId());
        });
    }

    @Override
    protected void initData() {
        reqDrives();
    }

    private void reqDrives() {
        // The loader is hidden in both the result and the error callback, so every request closes
        // it when it ends.
        showLoading();
        addSubscription(HttpHelper.getApiService()
                .queryDriveRecord(ReqParamUtil.getQueryDriveRecordParam(carId, timestamp, isAllYear ? "year" : "month"))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(res -> {
                    hideLoading();
                    // On success the list is made visible and the offline text and fragment are
                    // hidden again, because an earlier failed request may have shown them.
                    if (res.success()) {
                        adapter.setNewData(res.toDriveProfiles());
                        findViewById(R.id.rv_drive_list).setVisibility(View.VISIBLE);
                        findViewById(R.id.tv_drive_list_offline).setVisibility(View.GONE);
                        findViewById(R.id.fragment).setVisibility(View.GONE);
                    } else {
                        XlogHelper.logError(TAG, "query drives failed " + res.getErrorMsg());
                        showPhoneDrives();
                    }
                }, e -> {
                    hideLoading();
                    XlogHelper.logError(TAG, "query drives throwable " + e);
                    showPhoneDrives();
                }));
    }

    /** Without the server, the drives recorded or added on this phone for the same period. */
    private void showPhoneDrives() {
        // Each call shows a new AbNormalFragment built from the same period, car and year flag as
        // the request.
        findViewById(R.id.rv_drive_list).setVisibility(View.GONE);
        findViewById(R.id.tv_drive_list_offline).setVisibility(View.VISIBLE);
        findViewById(R.id.fragment).setVisibility(View.VISIBLE);
        new FragmentSwitcher(getSupportFragmentManager(), R.id.fragment)
                .show(AbNormalFragment.newInstance(timestamp, carId, isAllYear));
    }

    /**
     * No thread mode is given, so EventBus delivers the event on the posting thread and reqDrives
     * runs there.
     */
    @Subscribe
    public void onUpdateDriveEvent(UpdateDriveEvent event) {
        reqDrives();
    }

    @Subscribe
    public void onDeleteDriveEvent(DeleteDriveEvent event) {
        reqDrives();
    }

    @Subscribe
    public void onAddDriveManuallySuccessEvent(AddDriveManuallySuccessEvent event) {
        reqDrives();
    }

    private class DriveAdapter extends BaseQuickAdapter<DriveProfile, BaseViewHolder> {
        DriveAdapter() {
            super(R.layout.item_drive_record, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, DriveProfile item) {
            // A map is loaded only when StaticMapUtils builds a non-empty URL for the drive.
            String url = StaticMapUtils.getInstance().getDriveMapUrl(item);
            if (!TextUtils.isEmpty(url)) {
                Glide.with(mContext).load(Uri.parse(url)).into((ImageView) helper.getView(R.id.iv_drive_record));
            }
            // Registers the map image for the child click listener set in initView, which opens
            // the route browser instead of the details.
            helper.addOnClickListener(R.id.iv_drive_record);
            helper.setText(R.id.tv_drive_miles, AppUtil.formatMileage(mContext, item.getMileage()));
            helper.setText(R.id.tv_drive_time, MapUtil.getInstance().getDriveTime(item));
            // Parking and tolls are text; number turns each into a double and their sum goes to
            // formatMoney. For example, parking "2.5" and tolls "" add up to 2.5.
            helper.setText(R.id.tv_drive_money, AppUtil.formatMoney(mContext, item.getMileage(), item.getCategory(),
                    item.getSubCategory(), number(item.getParking()) + number(item.getTolls())));
            helper.setVisible(R.id.tv_auto, item.getAutoCreate() == 1);
            // The car is looked up locally by the drive's object id; when it is not found, the
            // default_car text is used.
            SFObjectProfile car = DataModel.getInstance().getSfObjectHelper().getSFObjectById(item.getObjectId());
            // The car name is visible only when the list is not filtered to one car.
            helper.setVisible(R.id.tv_car_name, TextUtils.isEmpty(carId));
            helper.setText(R.id.tv_car_name, car != null ? car.getObjectName() : getString(R.string.default_car));
            // Any category other than business or personal is shown as unclassified.
            helper.setText(R.id.tv_category, getString(item.getCategory() == DriveRecordDetailsActivity.CATEGORY_BUSINESS
                    ? R.string.drive_business : item.getCategory() == DriveRecordDetailsActivity.CATEGORY_PERSONAL
                    ? R.string.drive_personal : R.string.drive_unclassified));
            DateTime start = new DateTime(item.getCreateTime());
            // The day part goes through AppUtil.formatDate, while the time is fixed to a US
            // 12-hour form such as "07:05 PM".
            helper.setText(R.id.tv_drive_period, AppUtil.formatDate("MMMM dd", start) + " "
                    + start.toString("hh:mm a", Locale.US));
        }
    }

    /**
     * Null or empty text gives 0, and so does text that is not a number, such as "abc", so one bad
     * field never stops a row from binding.
     */
    private static double number(String text) {
        try {
            return TextUtils.isEmpty(text) ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
