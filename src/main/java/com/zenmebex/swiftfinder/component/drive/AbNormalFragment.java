/*
 * newInstance packs the period, the object id and the year flag into arguments, and onCreateView
 * binds the views and reads them back. onResume queries the drive database for the whole month or
 * year, groups the result with driveToDriveDay and installs a new MyAdapter. Each day row builds
 * its own ItemDriveAdapter. Those rows fetch a map image on a background thread and open
 * AddDriveManuallyActivity when tapped. mObjectId is shared with ItemDriveAdapter, which uses it
 * to decide whether to show a car name.
 */
package com.zenmebex.swiftfinder.component.drive;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.bean.DriveLocationModel;
import com.zenmebex.base_model.database.DriveProfile;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.response.DriveListDayModel;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.map.StaticMapUtils;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseFragment;
import com.zenmebex.swiftfinder.util.AppUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.joda.time.DateTime;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists drives in a time window built from mTimestamp, one row per day with a nested list of that
 * day's drives. An empty object id means drives of every object, less the drives in progress.
 */
public class AbNormalFragment extends BaseFragment {

    private static final String TAG = AbNormalFragment.class.getSimpleName();
    /**
     * These are bundle keys: newInstance writes each value and onCreateView reads it back under
     * the same key.
     */
    private static final String OBJECT_ID = "object_id";

    private static final String DRIVE_START_MILLS = "drive_start_mills";
    private static final String IS_ALL_YEAR = "is_all_year";
    /**
     * ButterKnife.bind in onCreateView sets this field to the outer day list. The header rows
     * reuse the same id for their nested drive lists.
     */
    @BindView(R.id.rv_drive_records)
    RecyclerView rvDriveRecord;

    private MyAdapter myAdapter;

    private long mTimestamp;
    /**
     * An empty or null value selects all objects, and it also turns on the car name in each drive
     * row.
     */
    private String mObjectId;
    private boolean isAllYear;

    /**
     * The values travel in the arguments bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static AbNormalFragment newInstance(long timestamp, String objectId, boolean isAllyear) {
        Bundle bundle = new Bundle();
        AbNormalFragment fragment = new AbNormalFragment();
        bundle.putLong(DRIVE_START_MILLS, timestamp);
        bundle.putString(OBJECT_ID, objectId);
        bundle.putBoolean(IS_ALL_YEAR, isAllyear);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_abnormal_drives, container, false);
        ButterKnife.bind(this, view);
        // Arguments are read after binding and before onResume, which needs all three values to
        // build the list.
        mTimestamp = getArguments().getLong(DRIVE_START_MILLS);
        mObjectId = getArguments().getString(OBJECT_ID);
        isAllYear = getArguments().getBoolean(IS_ALL_YEAR);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        long startMills;
        long endMills;
        // A Joda DateTime built from millis uses the default time zone, so the bounds below are
        // local times.
        DateTime dateTime = new DateTime(mTimestamp);
        if (isAllYear) {
            // The year window runs from the first day at 00:00:00.000 to the last day at
            // 23:59:59.999, both inclusive, of the year that holds mTimestamp.
            startMills = dateTime.dayOfYear().withMinimumValue().millisOfDay().withMinimumValue().getMillis();
            endMills = dateTime.dayOfYear().withMaximumValue().millisOfDay().withMaximumValue().getMillis();
        } else {
            // For a timestamp in a 30-day month, the window runs from day 1 at 00:00:00.000 to day
            // 30 at 23:59:59.999.
            startMills = dateTime.dayOfMonth().withMinimumValue().millisOfDay().withMinimumValue().getMillis();
            endMills = dateTime.dayOfMonth().withMaximumValue().millisOfDay().withMaximumValue().getMillis();
        }
        List<DriveProfile> driveProfileList;
        // With no object id the query covers every object. Otherwise it is limited to that one
        // object. Drives still in progress are left out either way.
        if (TextUtils.isEmpty(mObjectId)) {
            driveProfileList = DataModel.getInstance().getDriveHelper().getDrivesByTime
                    (startMills, endMills, BluetoothHelper.getInstance().getDrivingIds());
        } else {
            driveProfileList = DataModel.getInstance().getDriveHelper().getDrivesByTimeAndCar
                    (mObjectId, startMills, endMills, BluetoothHelper.getInstance().getDrivingIds());
        }

        List<DriveListDayModel> drives = driveToDriveDay(driveProfileList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvDriveRecord.setLayoutManager(layoutManager);
        // A new adapter is made on each resume, and bindToRecyclerView attaches it after the
        // layout manager has been set.
        myAdapter = new AbNormalFragment.MyAdapter(R.layout.item_drive_record_header, drives);
        myAdapter.bindToRecyclerView(rvDriveRecord);
    }

    // groups the drives by day, newest day first
    private List<DriveListDayModel> driveToDriveDay(List<DriveProfile> driveProfileList) {
        // Null and empty input both give an empty list, so the screen shows no rows.
        if (driveProfileList == null || driveProfileList.size() == 0) {
            return new ArrayList<>();
        }
        // Only the times are sorted, newest first, to fix the order of the day labels. Drives
        // within a day keep the order of driveProfileList.
        List<Long> createTimes = new ArrayList<>();
        for (DriveProfile driveProfile : driveProfileList) {
            createTimes.add(driveProfile.getCreateTime());
        }
        Collections.sort(createTimes, new MyComparator());
        List<DriveListDayModel> driveListDayModels = new ArrayList<>();
        // The LinkedHashSet drops repeated labels but keeps first-seen order. For example, drives
        // at 18:00 and 09:00 on one day and one the day before give two labels, with the later day
        // first.
        Set<String> times = new LinkedHashSet<>();
        for (Long time : createTimes) {
            // The label has no year, and that suffices because the window never spans more than
            // one calendar year.
            times.add(AppUtil.formatDate("MMMM dd", new DateTime(time)));
        }
        // For each label the whole list is scanned again, collecting the matching drives and
        // summing their mileage for the header.
        for (String str : times) {
            int totalMiles = 0;
            DriveListDayModel driveListDayModel = new DriveListDayModel();
            ArrayList<DriveProfile> drives = new ArrayList<>();
            for (DriveProfile driveProfile : driveProfileList) {
                if (TextUtils.equals(str, AppUtil.formatDate("MMMM dd", new DateTime
                        (driveProfile.getCreateTime())))) {
                    drives.add(driveProfile);
                    totalMiles = totalMiles + driveProfile.getMileage();
                }
            }
            driveListDayModel.setDay(str);
            driveListDayModel.setAllMiles(totalMiles);
            driveListDayModel.setDrives(drives);
            driveListDayModels.add(driveListDayModel);
        }
        return driveListDayModels;
    }

    private void initView() {

    }


    /**
     * Reverses the natural Long order, so Collections.sort puts later create times first.
     */
    private static class MyComparator implements Comparator<Long> {
        @Override
        public int compare(Long o1, Long o2) {
            return o2.compareTo(o1);
        }
    }

    public class MyAdapter extends BaseQuickAdapter<DriveListDayModel, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<DriveListDayModel> datas) {
            super(layoutResId, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, DriveListDayModel item) {
            helper.setText(R.id.tv_month_day, item.getDay());
            helper.setText(R.id.tv_miles, AppUtil.formatMileage(mContext, item.getAllMiles()).toString());
            // Each bind gives the nested list a new layout manager and ItemDriveAdapter, so a
            // recycled row never keeps another day's drives.
            RecyclerView driveRecords = helper.getView(R.id.rv_drive_records);
            driveRecords.setLayoutManager(new LinearLayoutManager(AbNormalFragment.this.getContext()));
            ItemDriveAdapter driveAdapter = new ItemDriveAdapter(R.layout.item_drive_record, item.getDrives());
            // position indexes item.getDrives(), the same list the nested adapter shows, so the
            // tapped drive and its object id are what get passed on.
            driveAdapter.setOnItemClickListener((adapter, view, position) -> {
                AddDriveManuallyActivity.open(AbNormalFragment.this.getContext(), item.getDrives().get(position).getObjectId(), item
                        .getDrives().get(position));
            });
            driveRecords.setAdapter(driveAdapter);
        }
    }

    public class ItemDriveAdapter extends BaseQuickAdapter<DriveProfile, BaseViewHolder> {

        public ItemDriveAdapter(int layoutResId, List<DriveProfile> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DriveProfile item) {
            // loads the map image of the drive off the main thread
            Observable.create((Observable.OnSubscribe<DriveProfile>) subscriber -> {
                subscriber.onNext(item);
            }).flatMap(driveProfile -> {
                return Observable.create((Observable.OnSubscribe<String>) subscriber -> {
                    subscriber.onNext(StaticMapUtils.getInstance().getDriveMapUrl(item));
                });
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(url -> {
                Glide.with(this.mContext).load(Uri.parse(url)).into((ImageView) helper.getView(R.id
                        .iv_drive_record));
            }, Throwable::printStackTrace);

            helper.setText(R.id.tv_drive_miles, AppUtil.formatMileage(this.mContext, item.getMileage()));

            helper.setText(R.id.tv_drive_time, MapUtil.getInstance().getDriveTime(item));
            double parking;
            // Blank parking or tolls text counts as 0, and any other text must parse as a double
            // or parseDouble throws. For example, parking "3.5" with blank tolls gives 3.5.
            if (TextUtils.isEmpty(item.getParking())) {
                parking = Double.parseDouble("0");
            } else {
                parking = Double.parseDouble(item.getParking());
            }
            double tools;
            if (TextUtils.isEmpty(item.getTolls())) {
                tools = Double.parseDouble("0");
            } else {
                tools = Double.parseDouble(item.getTolls());

            }
            // The summed extra cost goes to formatMoney together with the mileage and category to
            // produce the money text.
            String money = AppUtil.formatMoney(this.mContext, item.getMileage(), item.getCategory(), item
                    .getSubCategory(), parking + tools);
            helper.setText(R.id.tv_drive_money, money);
            // The auto tag, and the category label below, are hidden in every row.
            helper.setVisible(R.id.tv_auto, false);

            // Only the all-objects list names each drive's object, falling back to default_car
            // when the lookup returns null. When an object id is set, tv_car_name keeps its layout
            // visibility.
            if (TextUtils.isEmpty(mObjectId)) {
                SFObjectProfile sfObject = DataModel.getInstance().getSfObjectHelper()
                        .getSFObjectById(item.getObjectId());
                helper.setVisible(R.id.tv_car_name, true);
                helper.setText(R.id.tv_car_name, sfObject != null ? sfObject.getObjectName() :
                        getString(R.string.default_car));
            }

            helper.setVisible(R.id.tv_category, false);

            // Index 0 is used as the start and index 1 as the end. The hh:mm a pattern in US
            // locale shows a 14:05 start as 02:05 PM.
            List<DriveLocationModel> driveLocationModels = MapUtil.getStartAndEndLocation(item);
            String time = this.mContext.getString(R.string.drive_time, new DateTime(driveLocationModels
                    .get(0).getTime()).toString("hh:mm a", Locale.US),
                    new DateTime(driveLocationModels.get(1).getTime()).toString("hh:mm a", Locale.US));
            helper.setText(R.id.tv_drive_period, time);
        }
    }
}
