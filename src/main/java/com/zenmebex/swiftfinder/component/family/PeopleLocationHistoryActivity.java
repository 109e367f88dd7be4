/*
 * Shows one person's location history for the past 30 days, or the current user's own history, as
 * map markers and a bottom-sheet list. Nothing loads until the map reports ready, and only then is
 * the endpoint chosen by isMe called. The response is converted to GCJ-02 coordinates in the China
 * region, then reshaped by formatLocation → locationToLocationDay → formatLocationTime →
 * formatTime into per-day clusters with time-period labels. initAdapter builds the list and one
 * marker per cluster and starts address lookup. mLocationList and mPosition are shared by the
 * list, the markers and the prev/next arrows, so the same index identifies a cluster in all three.
 */
package com.zenmebex.swiftfinder.component.family;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenmebex.base_ble.util.TimeFormatUtil;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.bean.HistoryLocationModel;
import com.zenmebex.base_model.bean.PointStateModel;
import com.zenmebex.base_model.map.map.PeopleLocationHistoryMap;
import com.zenmebex.base_model.model.PeopleModel;
import com.zenmebex.base_model.response.LocationListDayModel;
import com.zenmebex.base_model.response.PeopleHistoryLocationResponse;
import com.zenmebex.base_model.util.CoordinateTransformUtil;
import com.zenmebex.base_model.util.PeopleReqParamUtil;
import com.zenmebex.map.GeoUtils;
import com.zenmebex.map.impl.MapboxPeopleLocationHistory;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.component.locationhistory.LocationHistoryAdapter;
import com.zenmebex.swiftfinder.util.AppUtil;
import com.zenmebex.swiftfinder.util.RxSchedulers;
import com.zenmebex.swiftfinder.view.NavigationBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;

/**
 * personal location history
 */
public class PeopleLocationHistoryActivity extends BaseActivity {
    private static final String TAG = "PeopleLocationHistoryActivity";
    private static final int MIN_DISTANCE = 500; // min distance in meters between clustered locations
    /**
     * Five minutes in milliseconds (5 × 60 × 1000 = 300000), the gap that splits a cluster's
     * visits in formatTime.
     */
    private static final int TIME_GAP = 5 * 60 * 1000;
    @BindView(R.id.rv_location)
    RecyclerView rvLocation;
    @BindView(R.id.rl_location_detail)
    RelativeLayout rlAddress;
    @BindView(R.id.tv_location_address)
    TextView tvAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    private PeopleModel mPeopleModel;
    /**
     * Displayed clusters, newest first; index i here is also marker index i and adapter row i.
     */
    private List<HistoryLocationModel> mLocationList;
    private LocationHistoryAdapter mAdapter;

    private PeopleLocationHistoryMap map;

    /**
     * Index into mLocationList of the selected cluster; the arrows move it and showAddressInTop
     * reads it to enable or disable them.
     */
    private int mPosition;

    /**
     * Chooses between the current user's endpoint and the person endpoint, both on first load and
     * on retry.
     */
    private boolean isMe;

    private BottomSheetBehavior mBehavior;

    /**
     * Both extras are read back in initTitle under the same keys, so the keys must stay in step.
     */
    public static void open(Context context, PeopleModel model, boolean isMe) {
        Intent intent = new Intent(context, PeopleLocationHistoryActivity.class);
        intent.putExtra("people_model", model);
        intent.putExtra("is_me", isMe);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_location_history;
    }

    @Override
    protected void initTitle() {
        // mLocationList is created here, before any data arrives, so the arrow and list handlers
        // see an empty list rather than null.
        isMe = getIntent().getBooleanExtra("is_me", false);
        mPeopleModel = getIntent().getParcelableExtra("people_model");
        mLocationList = new ArrayList<>();
        NavigationBar.Builder builder = new NavigationBar.Builder(this);
        // The person's avatar, alias and classify subtitle are used only when a model was passed
        // and its classify maps to a non-empty name; otherwise the header falls back to the
        // signed-in user's profile.
        if (mPeopleModel != null && !TextUtils.isEmpty(AppUtil
                .getClassifyName(this, mPeopleModel.getClassify()))) {
            String avatar = mPeopleModel.getAvatar();
            String alias = mPeopleModel.getAlias();
            builder.headerUrl(avatar).title(alias)
                    .subtitle(AppUtil.getClassifyName(this, mPeopleModel.getClassify()))
                    .build();
        } else {
            String avatar = DataModel.getInstance().getUserHelper().getUserInfo().getAvatar();
            String alias = DataModel.getInstance().getUserHelper().getUserInfo().getAlias();
            builder.headerUrl(avatar).title(alias).build();
        }
    }

    @Override
    protected void initView() {

        // The request is started from onMapReady, so initAdapter can add markers only after the
        // map is usable.
        map = new MapboxPeopleLocationHistory(this, R.id.fragment_map);
        map.setListener(new PeopleLocationHistoryMap.OnPeopleLocationHistoryMapClickListener() {
            @Override
            public void onMapReady() {
                if (isMe) {
                    reqMeLocationHistory();
                } else {
                    reqLocationHistory();
                }
            }

            @Override
            public void OnMapClick() {
                // Passing -1 matches no index in refreshList, so every row returns to the
                // unselected state 1.
                hidAddressInTop();
                refreshList(-1);
            }

            @Override
            public void onMarkerClick(double la, double lo, int position) {

                // Marker indexes are assigned in initAdapter as list indexes, so position can
                // index mLocationList directly.
                mPosition = position;
                refreshList(mPosition);
                HistoryLocationModel model = mLocationList.get(mPosition);
                tvAddress.setText(model.getPlace());
                String time = "<b>" + TimeFormatUtil.format(model.getTimestamp(), getString(R
                        .string.date_formate_month_day)) + "</b>  " + model.getTimePeriod();
                tvTime.setText(Html.fromHtml(time));
                afterLocationSelected(mLocationList.get(mPosition), mPosition);
                showAddressInTop();
            }
        });

        // limit the bottom sheet to two thirds of the screen height
        int dm = getResources().getDisplayMetrics().heightPixels;
        // For example, a 1920 px tall screen caps the sheet at 1280 px.
        final int maxHeightBottomSheet = dm * 2 / 3;

        mBehavior = BottomSheetBehavior.from(findViewById(R.id.ll_sheet_root));
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View v, int newState) {
                // The cap is applied on each state change, and only when the sheet has grown past
                // it.
                if (v.getHeight() > maxHeightBottomSheet) {
                    v.getLayoutParams().height = maxHeightBottomSheet;
                    v.requestLayout();
                }
            }

            @Override
            public void onSlide(@NonNull View v, float slideOffset) {

            }
        });
    }

    @OnClick(R.id.iv_left)
    public void onLeftClick() {
        // Moving left raises the index, which is toward older clusters because the list is newest
        // first; at the last index nothing happens.
        if (mPosition < mLocationList.size() - 1) {
            mPosition = mPosition + 1;
            afterLocationSelected(mLocationList.get(mPosition), mPosition);
        }
    }

    @OnClick(R.id.iv_right)
    public void onRightClick() {
        // Moving right lowers the index toward newer clusters; at index 0 nothing happens.
        if (mPosition > 0) {
            mPosition = mPosition - 1;
            afterLocationSelected(mLocationList.get(mPosition), mPosition);
        }
    }

    @OnClick(R.id.iv_map_zoom)
    public void onZoomClick() {
        map.showMarksInMapWithAnimate();
    }

    @Override
    protected void initData() {

    }

    private void initAdapter() {
        // Runs again after each successful load, replacing the adapter and listener with ones
        // bound to the new mLocationList.
        mAdapter = new LocationHistoryAdapter(this, mLocationList, true);
        rvLocation.setLayoutManager(new LinearLayoutManager(this));
        rvLocation.setAdapter(mAdapter);
        mAdapter.setOnLocationClick(new LocationHistoryAdapter.OnLocationClick() {
            @Override
            public void onLocationClick(int position, HistoryLocationModel model) {
                mPosition = position;
                // The sheet collapses so that the map and the top address panel are visible for
                // the chosen row.
                mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                afterLocationSelected(model, position);
            }
        });

        // Each place is set to a loading placeholder until refreshAddress fills it in; marker
        // index i is tied to list position i.
        for (int i = 0; i < mLocationList.size(); i++) {
            double[] DataLatLo = {mLocationList.get(i).getLa(), mLocationList.get(i).getLo()};
            mLocationList.get(i).setLa(DataLatLo[0]);
            mLocationList.get(i).setLo(DataLatLo[1]);
            mLocationList.get(i).setPlace(getString(R.string.loading_address));
            map.addMark(DataLatLo[0], DataLatLo[1], i);
        }

        // This is called once after all marks are added, so the map can fit every marker.
        map.showMarksInMap();

        refreshAddress();
        refreshAddress();
    }

    /**
     * Shared by list taps, marker taps and the arrows: it fills the top panel, moves the map to
     * the chosen marker and highlights the matching row.
     */
    private void afterLocationSelected(HistoryLocationModel model, int position) {
        showAddressInTop();
        tvAddress.setText(model.getPlace());
        String time = "<b>" + TimeFormatUtil.format(model.getTimestamp(), getString(R
                .string.date_formate_month_day)) + "</b>  " + model.getTimePeriod();
        tvTime.setText(Html.fromHtml(time));
        map.refreshSingleMarker(position, model.getLa(), model.getLo());
        refreshList(position);
    }

    private void refreshAddress() {
        final PeopleLocationHistoryActivity activity = this;
        // Each address is looked up in turn, writing into the shared models; the list is refreshed
        // only in onCompleted, so rows keep the placeholder until every lookup has finished.
        Observable.create((Observable.OnSubscribe<List<HistoryLocationModel>>) subscriber -> {
            for (int i = 0; i < mLocationList.size(); i++) {
                mLocationList.get(i).setPlace(GeoUtils.getAddress(activity, mLocationList.get(i).getLa(),
                        mLocationList.get(i).getLo()));
            }
            subscriber.onNext(mLocationList);
            subscriber.onCompleted();
        }).compose(RxSchedulers.applySchedulers()).subscribe(new Subscriber<List<HistoryLocationModel>>() {
            @Override
            public void onCompleted() {
                mAdapter.refreshLocationList(mLocationList);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the adapter is not refreshed, and rows keep whatever places had been
                // written so far.
                e.printStackTrace();
                XlogHelper.logError(TAG, "get address failed" + e.toString());
            }

            @Override
            public void onNext(List<HistoryLocationModel> placeList) {
            }
        });
    }


    private void reqLocationHistory() {
        // The window ends at 23:59:59 today and starts 30 days before that.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        long to = calendar.getTimeInMillis();
        // The L suffix keeps the arithmetic in long; 30 × 24 × 60 × 60 × 1000 = 2592000000, which
        // overflows int.
        long from = to - 30 * 24 * 60 * 60 * 1000L;
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // Every path below calls hideLoading before showing results or an error.
        showLoading();
        HttpHelper.getApiService()
                .getPeopleLocationHistory(PeopleReqParamUtil.getPeopleHistoryParam
                        (mPeopleModel.getId(), from, to))
                .compose(RxSchedulers.<PeopleHistoryLocationResponse>applySchedulers())
                .subscribe(response -> {
                    hideLoading();
                    if (response.success()) {
                        // wgs84togcj02 takes (longitude, latitude) and returns [longitude,
                        // latitude], which is why the indexes are swapped when written back.
                        if (AppUtil.isChinaRegion()) {
                            for (HistoryLocationModel model : response.getLocationList()) {
                                double[] Data = CoordinateTransformUtil.wgs84togcj02(model.getLo(), model.getLa());
                                model.setLa(Data[1]);
                                model.setLo(Data[0]);
                            }
                        }
                        // The reshaped list replaces the field, and initAdapter then binds the
                        // list and markers to this new instance.
                        mLocationList = formatLocation(response.getLocationList());
                        initAdapter();
                    } else {
                        // A failed person request always shows the retry dialog without looking at
                        // the status code.
                        showErrorDialog();
                    }
                }, throwable -> {
                    hideLoading();
                    showErrorDialog();
                    throwable.printStackTrace();
                });
    }

    /**
     * The same flow as reqLocationHistory, except that the request takes no person id or time
     * window and a failure passes the status code to the error dialog.
     */
    private void reqMeLocationHistory() {
        showLoading();
        HttpHelper.getApiService()
                .getMeLocationHistory(PeopleReqParamUtil.getMeHistoryParam())
                .compose(RxSchedulers.<PeopleHistoryLocationResponse>applySchedulers()).subscribe(response -> {
            hideLoading();
            if (response.success()) {
                if (AppUtil.isChinaRegion()) {
                    for (HistoryLocationModel model : response.getLocationList()) {
                        double[] Data = CoordinateTransformUtil.wgs84togcj02(model.getLo(), model.getLa());
                        model.setLa(Data[1]);
                        model.setLo(Data[0]);
                    }
                }
                mLocationList = formatLocation(response.getLocationList());
                initAdapter();

            } else {
                // The status code decides which dialog is shown; see showErrorDialog(int).
                showErrorDialog(response.getStatusCode());
            }
        }, throwable -> {
            hideLoading();
            showErrorDialog();
            throwable.printStackTrace();
        });
    }

    private void showErrorDialog(int code) {
        // Status -7 gets a message without a retry button, and cancel closes the screen; any other
        // code gets the retry dialog.
        if (code == -7) {
            new AlertDialog.Builder(this).setCancelable(false).setMessage(R.string.no_permission_view_data).setNegativeButton(R.string.cancel, new
                    DialogInterface
                    .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        } else {
            new AlertDialog.Builder(this).setCancelable(false).setMessage(R.string.error_get_history_location).setPositiveButton(R.string.try_again, new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A retry calls the same endpoint again, chosen by isMe.
                    if (isMe) reqMeLocationHistory(); else reqLocationHistory();
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).show();
        }
    }

    /**
     * Both dialogs are non-cancelable, so the user must pick retry or cancel, and cancel finishes
     * the activity.
     */
    private void showErrorDialog() {
        new AlertDialog.Builder(this).setCancelable(false).setMessage(R.string.error_get_history_location).setPositiveButton(R.string.try_again, new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isMe) reqMeLocationHistory(); else reqLocationHistory();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }

    /**
     * Index 0 is the newest cluster, so "right" (newer) is disabled there; the last index is the
     * oldest, so "left" is disabled there.
     */
    private void showAddressInTop() {
        if (mPosition == 0) {
            ivRight.setEnabled(false);
        } else {
            ivRight.setEnabled(true);
        }
        if (mPosition == mLocationList.size() - 1) {
            ivLeft.setEnabled(false);
        } else {
            ivLeft.setEnabled(true);
        }

        rlAddress.setVisibility(View.VISIBLE);

    }

    private void hidAddressInTop() {
        rlAddress.setVisibility(View.GONE);
    }

    /**
     * Sets state 2 on the row at pos and 1 on every other row, then pushes the whole list to the
     * adapter.
     */
    private void refreshList(int pos) {
        for (int i = 0; i < mLocationList.size(); i++) {
            if (i == pos) {
                mLocationList.get(i).setLocationState(2);
            } else {
                mLocationList.get(i).setLocationState(1);
            }
        }
        mAdapter.refreshLocationList(mLocationList);
    }

    /**
     * Groups points by day, then inside each day merges consecutive points into clusters anchored
     * at a base point; for example A, then B 200 m from A, then C 800 m from A gives clusters
     * A{A,B} and C{C}.
     */
    private List<HistoryLocationModel> formatLocation(List<HistoryLocationModel> locationList) {

        List<LocationListDayModel> listDayModels = locationToLocationDay(locationList);

        List<HistoryLocationModel> locationFormatList = new ArrayList<>();

        for (LocationListDayModel listDayModel : listDayModels) {
            ArrayList<HistoryLocationModel> models = listDayModel.getHistoryLocationModels();

            List<HistoryLocationModel> formatList = new ArrayList<>();
            if (models.size() > 0) {
                // Within a day the points are sorted oldest first, so the clusters and their visit
                // lists follow time order.
                Collections.sort(models, new LocationModelByTs());
                HistoryLocationModel baseLocation = models.get(0);
                List<PointStateModel> pointStateModels = new ArrayList<>();
                for (int i = 0; i < models.size(); i++) {
                    HistoryLocationModel model = models.get(i);
                    // Distance is measured from the cluster's base point, not from the previous
                    // point, so slow drift stays in one cluster until it passes 500 m from the
                    // base.
                    float distance = checkLocation(baseLocation.getLa(), baseLocation.getLo(), model.getLa(), model
                            .getLo());
                    // The first point is compared with itself (distance 0) and lands in the else
                    // branch, so every cluster gets at least one visit entry.
                    if (distance > MIN_DISTANCE) {
                        baseLocation.setPointStateModels(pointStateModels);
                        formatList.add(baseLocation);
                        baseLocation = model;
                        pointStateModels = new ArrayList<>();

                        PointStateModel stateModel = new PointStateModel();
                        stateModel.setStatus(1);
                        stateModel.setTimestamp(model.getTimestamp());
                        stateModel.setTimePeriod(TimeFormatUtil.formatTime(model.getTimestamp()));
                        pointStateModels.add(stateModel);

                    } else {

                        PointStateModel stateModel = new PointStateModel();
                        stateModel.setStatus(1);
                        stateModel.setTimestamp(model.getTimestamp());
                        stateModel.setTimePeriod(TimeFormatUtil.formatTime(model.getTimestamp()));
                        pointStateModels.add(stateModel);
                    }
                }
                // Closes the last open cluster of the day, which the loop never reaches.
                baseLocation.setPointStateModels(pointStateModels);
                formatList.add(baseLocation);

            }
            // Days arrive newest first, and formatLocationTime reverses each day's clusters, so
            // the whole list ends up newest first.
            locationFormatList.addAll(formatLocationTime(formatList));
        }

        return locationFormatList;

    }

    /**
     * Sorts in ascending timestamp order (oldest first).
     */
    private class LocationModelByTs implements Comparator<HistoryLocationModel> {

        @Override
        public int compare(HistoryLocationModel lhs, HistoryLocationModel rhs) {
            if ((rhs.getTimestamp() - lhs.getTimestamp()) > 0) {
                return -1;
            } else if ((rhs.getTimestamp() - lhs.getTimestamp()) < 0) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Labels each cluster with its visit periods, marks the newest cluster of the day as header,
     * and returns the day's clusters newest first.
     */
    private List<HistoryLocationModel> formatLocationTime(List<HistoryLocationModel> locationList) {
        if (locationList == null || locationList.size() == 0) {
            return new ArrayList<>();
        }

        for (int i = 0; i < locationList.size(); i++) {
            HistoryLocationModel model = locationList.get(i);
            List<List<PointStateModel>> pointStateModels = formatTime(model);
            if (pointStateModels.size() == 1) {
                // With one group the label is just that group's range, for example "10:00 -
                // 10:20".
                model.setTimePeriod(getTimePeriod(pointStateModels.get(0)));
            } else {
                String timePeriod = getTimePeriod(pointStateModels.get(pointStateModels.size() - 1));
                String timePeriod2 = getTimePeriod(pointStateModels.get(0));
                // Groups come newest first from formatTime, so the last group is the earliest; two
                // groups join with " / " and three or more with " . . . ", giving earliest then
                // latest.
                model.setTimePeriod(timePeriod + (pointStateModels.size() == 2 ? " / " : " . . . ") + timePeriod2);
            }
            model.setLists(pointStateModels);
            // Before the reverse, the last index is the latest cluster; after the reverse it is
            // first in the day.
            model.setHeader(i == (locationList.size() - 1));
        }
        // Reverses in place and returns the same list instance.
        Collections.reverse(locationList);
        return locationList;
    }

    /**
     * Splits a cluster's visits into groups, returned newest group first.
     */
    private List<List<PointStateModel>> formatTime(HistoryLocationModel baseModel) {

        List<PointStateModel> pointStateModels = baseModel.getPointStateModels();
        List<List<PointStateModel>> resultPointList = new ArrayList<>();
        List<PointStateModel> subPoint = new ArrayList<>();
        // An empty visit list gives an empty result; formatLocation always gives a cluster at
        // least one visit.
        if (pointStateModels.size() == 0) {
            return resultPointList;
        }
        if (pointStateModels.size() == 1) {
            subPoint.add(pointStateModels.get(0));
            resultPointList.add(subPoint);
            return resultPointList;
        }
        // Works on a copy, so the model's own visit list is never changed.
        List<PointStateModel> tempList = new ArrayList<>(pointStateModels);
        subPoint.add(tempList.get(0));
        for (int i = 1; i < tempList.size(); i++) {
            PointStateModel model = tempList.get(i);
            PointStateModel lastSubItemModel = subPoint.get(subPoint.size() - 1);
            // The gap check is applied only when the group's last entry has status 0; after a
            // non-zero status each later visit joins the same group whatever the gap.
            if (lastSubItemModel.getStatus() == 0) {
                if (model.getStatus() == 0) {
                    // A visit starts a new group when it is five minutes or more after the group's
                    // last entry; for example a gap of 299999 ms stays in the group and 300000 ms
                    // splits it.
                    if (model.getTimestamp() - lastSubItemModel.getTimestamp() < TIME_GAP) {
                        subPoint.add(model);
                    } else {
                        resultPointList.add(subPoint);
                        subPoint = new ArrayList<>();
                        subPoint.add(model);
                    }
                } else {
                    if (model.getTimestamp() - lastSubItemModel.getTimestamp() < TIME_GAP) {
                        subPoint.add(model);
                    } else {
                        resultPointList.add(subPoint);
                        subPoint = new ArrayList<>();
                        subPoint.add(model);
                    }
                }
            } else {
                if (model.getStatus() == 0) {
                    subPoint.add(model);
                } else {
                    subPoint.add(model);
                }
            }

        }
        resultPointList.add(subPoint);
        // Groups are built oldest first and reversed so that the newest group comes first.
        Collections.reverse(resultPointList);

        return resultPointList;

    }

    /**
     * A group of one gives that visit's time, and a larger group gives "first - last"; visits are
     * in ascending time order, so this reads start to end.
     */
    private String getTimePeriod(List<PointStateModel> pointStateModels) {
        if (pointStateModels == null || pointStateModels.size() == 0) {
            return "";
        }
        String time;
        if (pointStateModels.size() == 1) {
            time = pointStateModels.get(0).getTimePeriod();
        } else {
            time = pointStateModels.get(0).getTimePeriod() + " - " + pointStateModels.get(pointStateModels.size() - 1)
                    .getTimePeriod();
        }

        return time;
    }

    /**
     * @param la_1 latitude from
     * @param lo_1 longitude from
     * @param la_2 latitude to
     * @param lo_2 longitude to
     * @return distance in meters
     */
    private float checkLocation(double la_1, double lo_1, double la_2, double lo_2) {
        Location loc1 = new Location("");
        loc1.setLatitude(la_1);
        loc1.setLongitude(lo_1);
        Location loc2 = new Location("");
        loc2.setLatitude(la_2);
        loc2.setLongitude(lo_2);
        return loc1.distanceTo(loc2);
    }

    /**
     * Sorts in descending timestamp order (newest first).
     */
    private static class HistoryLocationComparator implements Comparator<HistoryLocationModel> {

        @Override
        public int compare(HistoryLocationModel lhs, HistoryLocationModel rhs) {
            return Long.compare(rhs.getTimestamp(), lhs.getTimestamp());
        }
    }

    /**
     * Splits the points into days, newest day first, with each day's points newest first.
     */
    private List<LocationListDayModel> locationToLocationDay(List<HistoryLocationModel> list) {

        // The HashSet drops points that HistoryLocationModel's equals and hashCode treat as equal,
        // and it loses the input order, so the sort below restores an order.
        Set<HistoryLocationModel> set = new HashSet<>();
        if (list != null && list.size() > 0) {
            set.addAll(list);
        }

        List<HistoryLocationModel> newList = new ArrayList<>(set);
        Collections.sort(newList, new HistoryLocationComparator());

        if (newList.size() == 0) {
            return new ArrayList<>();
        }
        List<Long> tsList = new ArrayList<>();
        for (HistoryLocationModel model : newList) {
            tsList.add(model.getTimestamp());
        }
        // The timestamps are already in descending order; the sort repeats that order.
        Collections.sort(tsList, new MyComparator());
        List<LocationListDayModel> days = new ArrayList<>();
        // LinkedHashSet keeps the first occurrence of each day label in newest-first order and
        // drops repeats.
        Set<String> daySet = new LinkedHashSet<>();

        for (long ts : tsList) {
            // The label has month and day only, so points from the same date in different years
            // would share a day.
            daySet.add(AppUtil.formatDate("MMMM dd", new DateTime(ts)));
        }

        for (String day : daySet) {
            LocationListDayModel locationListDayModel = new LocationListDayModel();
            ArrayList<HistoryLocationModel> locationModels = new ArrayList<>();
            // newList is newest first, so each day's models keep that order until formatLocation
            // sorts them oldest first.
            for (HistoryLocationModel model : newList) {
                if (TextUtils.equals(day, AppUtil.formatDate("MMMM dd", new DateTime(model
                        .getTimestamp())))) {
                    locationModels.add(model);
                }
            }
            locationListDayModel.setDay(day);
            locationListDayModel.setHistoryLocationModels(locationModels);
            days.add(locationListDayModel);
        }
        return days;
    }

    /**
     * Sorts timestamps in descending order.
     */
    private static class MyComparator implements Comparator<Long> {
        @Override
        public int compare(Long lhs, Long rhs) {
            return rhs.compareTo(lhs);
        }
    }
}
