/*
 * Shows one drive from a list held by the application on a map, and lets the user step to
 * neighbouring drives with two arrows. The map object owns the current index: every method reads
 * it through getPosition, and the arrow handlers change it through setPosition. initTitle must run
 * before initView, and initView before initData, because each uses fields set by the one before.
 * dealAddress writes names into the shared DriveProfile objects, and afterArrowClick later reads
 * them directly.
 */
package com.zenmebex.swiftfinder.component.drive.history;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenmebex.base_ble.util.TimeFormatUtil;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.bean.DriveLocationModel;
import com.zenmebex.base_model.database.DriveProfile;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.map.map.DriveHistoryMap;
import com.zenmebex.map.GeoUtils;
import com.zenmebex.map.impl.DriveHistoryMapImpl;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.SFApplication;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.component.drive.MapUtil;
import com.zenmebex.swiftfinder.util.AppUtil;
import com.zenmebex.swiftfinder.util.RxSchedulers;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class DriveHistoryActivity extends BaseActivity {
    private static final String TAG = "LocationHistoryActivity";
    @BindView(R.id.iv_map_zoom)
    ImageView ivMapZoom;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_start_locator)
    ImageView ivStartLocator;
    @BindView(R.id.tv_start_location)
    TextView tvStartLocation;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.iv_end_locator)
    ImageView ivEndLocator;
    @BindView(R.id.tv_end_location)
    TextView tvEndLocation;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_miles)
    TextView tvMiles;
    @BindView(R.id.tv_mins)
    TextView tvMins;
    /**
     * Null when no object matches objectId; the title then falls back to the default car name.
     */
    private SFObjectProfile objectProfile;
    private String objectId;
    private DefaultNavBar navigationBar;
    private DriveHistoryMap map;
    private List<DriveProfile> mDriveProfiles;
    /**
     * Kept so onDestroy can cancel the address lookup; it stays null if no lookup was started.
     */
    private Subscription mAddressSubscription;

    /**
     * driveId picks the drive shown first by matching DriveProfile.getId(), and objectId picks the
     * profile whose name becomes the title.
     */
    public static void open(Context context, String objectId, String driveId) {
        Intent intent = new Intent(context, DriveHistoryActivity.class);
        intent.putExtra("driveId", driveId);
        intent.putExtra("objectId", objectId);
        context.startActivity(intent);
    }

    @Override
    protected void initTitle() {
        // Shared list: dealAddress later writes names into these same profile objects.
        mDriveProfiles = ((SFApplication) getApplication()).getDriveProfiles();
        // finish() does not end this method, so the title is still built; initView and initData
        // repeat the null check and return.
        if (mDriveProfiles == null) {
            finish();
        }
        objectId = getIntent().getStringExtra("objectId");
        objectProfile = DataModel.getInstance().getSfObjectHelper().getSFObjectById(objectId);
        navigationBar = new DefaultNavBar.Builder(this)
                .setTitle(objectProfile == null ? getString(R.string.default_car) : objectProfile.getObjectName())
                .setLeftHtml("&#xe911;")
                .setLeftClickListener(view -> finish())
                .build();
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_drive_history;
    }


    @Override
    protected void initView() {
        if (mDriveProfiles == null) {
            return;
        }
        map = new DriveHistoryMapImpl(this, R.id.fragment_map, objectProfile,
                mDriveProfiles);
        String selectDriveId = getIntent().getStringExtra("driveId");
        // If no drive matches, the index stays at the map's starting value.
        driveIdToPosition(selectDriveId);
        navigationBar.setRightText(TimeFormatUtil.format(mDriveProfiles.get(map.getPosition()).getCreateTime(), getString(R.string.date_formate_month_day)));
    }

    /**
     * Scans the whole list without breaking, so with a duplicated id the last match wins;
     * TextUtils.equals counts two nulls as equal, so a null driveId matches a drive whose id is
     * null.
     */
    private void driveIdToPosition(String driveId) {
        for (int i = 0; i < mDriveProfiles.size(); i++) {
            if (TextUtils.equals(mDriveProfiles.get(i).getId(), driveId)) {
                map.setPosition(i);
            }
        }
    }

    @Override
    protected void initData() {
        if (mDriveProfiles == null) {
            return;
        }
        showLocationAndTime();
        checkArrowState();
    }

    @OnClick(R.id.iv_map_zoom)
    public void onZoomClick() {
        map.showMarksInMapWithAnimate();
    }

    /**
     * Left moves to a higher index and right to a lower one; with five drives, left from 0 steps
     * through 1, 2, 3 and 4, then does nothing.
     */
    @OnClick(R.id.iv_left)
    public void onLeftClick() {
        int position = map.getPosition();
        if (position < mDriveProfiles.size() - 1) {
            map.setPosition(position + 1);
            afterArrowClick();
        }
    }

    @OnClick(R.id.iv_right)
    public void onRightClick() {
        int position = map.getPosition();
        if (position > 0) {
            map.setPosition(position - 1);
            afterArrowClick();
        }
    }

    /**
     * Fills the screen on first display: it starts the address lookup and sets times, mileage and
     * duration at once, while the location names arrive later in dealAddress's onCompleted.
     */
    private void showLocationAndTime() {
        DriveProfile driveProfile = mDriveProfiles.get(map.getPosition());
        if (driveProfile == null) {
            return;
        }
        List<DriveLocationModel> driveLocationList = MapUtil.getStartAndEndLocation(driveProfile);
        // When the drive has no start/end pair, nothing starts, not even the lookup; a non-empty
        // list is read as start at index 0 and end at index 1.
        if (driveLocationList.size() == 0) return;

        dealAddress();
        tvMiles.setText(AppUtil.formatMileage(this, driveProfile.getMileage()));
        tvMins.setText(MapUtil.getInstance().getDriveTime(driveProfile));
        tvStartTime.setText(TimeFormatUtil.formatTime(driveLocationList.get(0).getTime()));
        tvEndTime.setText(TimeFormatUtil.formatTime(driveLocationList.get(1).getTime()));
    }

    /**
     * Refreshes all fields for the index an arrow just set, reading names already stored on the
     * profile; it starts no new lookup, so a drive that dealAddress has not yet reached shows its
     * earlier names.
     */
    private void afterArrowClick() {
        checkArrowState();
        DriveProfile driveProfile = mDriveProfiles.get(map.getPosition());
        if (driveProfile == null) {
            return;
        }
        navigationBar.setRightText(TimeFormatUtil.format(driveProfile.getCreateTime(), getString(R.string.date_formate_month_day)));
        List<DriveLocationModel> driveLocationList = MapUtil.getStartAndEndLocation(driveProfile);
        if (driveLocationList.size() == 0) {
            return;
        }
        tvStartLocation.setText(driveLocationList.get(0).getName());
        tvEndLocation.setText(driveLocationList.get(1).getName());
        tvStartTime.setText(TimeFormatUtil.formatTime(driveLocationList.get(0).getTime()));
        tvEndTime.setText(TimeFormatUtil.formatTime(driveLocationList.get(1).getTime()));
        tvMiles.setText(AppUtil.formatMileage(this, driveProfile.getMileage()));
        tvMins.setText(MapUtil.getInstance().getDriveTime(driveProfile));
        map.refreshPolyline();
    }

    /**
     * Enables each arrow unless the index sits at that arrow's end; with one drive, index 0 is
     * both ends, so both arrows are disabled.
     */
    private void checkArrowState() {
        int position = map.getPosition();
        if (position == 0) {
            ivRight.setEnabled(false);
        } else {
            ivRight.setEnabled(true);
        }

        if (position == mDriveProfiles.size() - 1) {
            ivLeft.setEnabled(false);
        } else {
            ivLeft.setEnabled(true);
        }
    }

    // Resolves the start and destination addresses of every drive, then shows the current one
    private void dealAddress() {
        // Processes every drive, not just the visible one, so later arrow clicks can show names
        // without another lookup; the list is emitted once, after the loop.
        mAddressSubscription = Observable.create((Observable.OnSubscribe<List<DriveProfile>>) subscriber -> {
            for (int i = 0; i < mDriveProfiles.size(); i++) {
                List<DriveLocationModel> driveLocationList = MapUtil.getStartAndEndLocation(mDriveProfiles.get(i));
                // A drive without locations is skipped and keeps its current names.
                if (driveLocationList.size() == 0) {
                    continue;
                }
                // Coordinates are stored as strings and parsed here; a value that
                // Double.parseDouble rejects throws NumberFormatException.
                String startLocation = GeoUtils.getStartAddress(this, Double.parseDouble(driveLocationList.get(0).getLocation().getLatitude()), Double.parseDouble(driveLocationList.get(0).getLocation().getLongitude()));
                mDriveProfiles.get(i).getStart().setName(startLocation);

                // A missing destination is created and filled from the computed end point; the
                // start is assumed present and is only renamed.
                if (mDriveProfiles.get(i).getDestination() == null) {
                    mDriveProfiles.get(i).setDestination(new DriveLocationModel());
                }
                String endLocation = GeoUtils.getEndAddress(this, Double.parseDouble(driveLocationList.get(1).getLocation().getLatitude()), Double.parseDouble(driveLocationList.get(1).getLocation().getLongitude()));
                mDriveProfiles.get(i).getDestination().setName(endLocation);
                mDriveProfiles.get(i).getDestination().setLocation(driveLocationList.get(1).getLocation());
                mDriveProfiles.get(i).getDestination().setTime(driveLocationList.get(1).getTime());
            }

            subscriber.onNext(mDriveProfiles);
            subscriber.onCompleted();
        }).compose(RxSchedulers.applySchedulers()).subscribe(new Subscriber<List<DriveProfile>>() {
            @Override
            public void onCompleted() {
                // Reads the index current at completion, which may differ from the one at the
                // start if arrows were clicked meanwhile.
                tvStartLocation.setText(mDriveProfiles.get(map.getPosition()).getStart().getName());
                tvEndLocation.setText(mDriveProfiles.get(map.getPosition()).getDestination().getName());
            }

            @Override
            public void onError(Throwable e) {
                tvStartLocation.setText(getString(R.string.unknow));
                tvEndLocation.setText(getString(R.string.unknow));
                e.printStackTrace();
                XlogHelper.logError(TAG, "get address exception: " + e.toString());
            }

            // Left empty because the names already live on the shared profiles, and onCompleted
            // reads them from there.
            @Override
            public void onNext(List<DriveProfile> driveProfiles) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the lookup's callbacks from touching views after the screen is gone.
        if (mAddressSubscription != null) {
            mAddressSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
