/*
 * Once the map reports it is ready, the activity asks the server for the object's fixes from the
 * last 30 days and adds the object's stored last-seen point. It merges them into places and adds
 * one marker per place, then fills the list, later filling in missing place names off the main
 * thread. List rows, markers and the two arrows all go through select(), which reads the shared
 * mLocations by index and remembers mPosition. A map click clears the highlight and hides the
 * address panel. Before any data arrives mLocations is empty, so select() ignores every index.
 */
package com.zenmebex.swiftfinder.component.locationhistory;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmebex.base_ble.util.TimeFormatUtil;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.bean.HistoryLocationModel;
import com.zenmebex.base_model.bean.PointStateModel;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.map.map.LocationHistoryMap;
import com.zenmebex.base_model.util.ReqParamUtil;
import com.zenmebex.map.GeoUtils;
import com.zenmebex.map.impl.MapboxLocationHistory;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.util.RxSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * Where an object has been in the last 30 days: the fixes the phones reported for it,
 * and the place the object was last seen, merged into places (points within 500 m of each other in
 * a row), newest first, on a map and in a list. A row or a marker selects a place; the arrows step
 * to the older or newer one.
 */
public class LocationHistoryActivity extends BaseActivity {
    private static final String TAG = "LocationHistoryActivity";
    private static final String EXTRA_OBJECT_ID = "object_id";
    /**
     * Metres, since distance() reads Location.distanceBetween, which reports metres.
     */
    private static final int MIN_DISTANCE = 500;
    RecyclerView rvLocation;
    RelativeLayout rlAddress;
    TextView tvAddress;
    TextView tvTime;
    ImageView ivRight;
    ImageView ivLeft;

    private SFObjectProfile mProfile;
    private LocationHistoryMap mMap;
    private LocationHistoryAdapter mAdapter;
    /**
     * Starts empty and is handed to the adapter. showHistory replaces this reference with the
     * merged list, so any code holding the old list must be given the new one again.
     */
    private List<HistoryLocationModel> mLocations = new ArrayList<>();
    /**
     * Index of the last selected place. The arrows step from here, and a map click leaves it
     * unchanged even though the highlight is cleared.
     */
    private int mPosition;

    public static void open(Context context, String objectId) {
        context.startActivity(new Intent(context, LocationHistoryActivity.class).putExtra(EXTRA_OBJECT_ID, objectId));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_location_history;
    }

    @Override
    protected void initTitle() {
        // If no object has this id, the title uses empty text and initView closes the screen,
        // because it checks the mProfile read here.
        mProfile = DataModel.getInstance().getSfObjectHelper().getSFObjectById(getIntent().getStringExtra(EXTRA_OBJECT_ID));
        new DefaultNavBar.Builder(this)
                .setTitle(getString(R.string.dd_location_history, mProfile == null ? "" : mProfile.getObjectName()))
                .setLeftHtml("&#xe911;")
                .setLeftClickListener(v -> finish())
                .build();
    }

    @Override
    protected void initView() {
        // The return also skips building the map, so no history request is ever made for a missing
        // object.
        if (mProfile == null) {
            finish();
            return;
        }
        // Kept hidden until a place is selected.
        rlAddress.setVisibility(View.GONE);
        mAdapter = new LocationHistoryAdapter(this, mLocations, true);
        mAdapter.setOnLocationClick((position, model) -> select(position));
        rvLocation.setLayoutManager(new LinearLayoutManager(this));
        rvLocation.setAdapter(mAdapter);
        mMap = new MapboxLocationHistory(this, mProfile, R.id.fragment_map);
        mMap.setListener(new LocationHistoryMap.OnLocationHistoryMapListener() {
            @Override
            public void onMapClick() {
                rlAddress.setVisibility(View.GONE);
                markSelected(-1);
            }

            @Override
            public void onMapReady() {
                // History is requested only here, so markers are never created on a map that is
                // not ready yet.
                requestHistory();
            }

            @Override
            public void onMarkerClick(double latitude, double longitude, int position) {
                select(position);
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void requestHistory() {
        showLoading();
        // The window is now minus 30 days. 30 * 24 * 3600 is 2,592,000, and multiplying by the
        // long 1000L gives 2,592,000,000 ms. In int arithmetic that product would overflow, since
        // it is above 2,147,483,647.
        long now = System.currentTimeMillis();
        addSubscription(HttpHelper.getApiService().getObjectLocationHistory(
                ReqParamUtil.getObjectHistoryParam(mProfile.getObjectId(), now - 30 * 24 * 3600 * 1000L, now))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    hideLoading();
                    List<HistoryLocationModel> points = new ArrayList<>();
                    // A failed response or a null list leaves points empty, so only the last-seen
                    // point, if any, is shown.
                    if (response.success() && response.getLocationList() != null) {
                        points.addAll(response.getLocationList());
                    }
                    showHistory(points);
                }, e -> {
                    hideLoading();
                    XlogHelper.logError(TAG, "history failed " + e);
                    // An error is handled like an empty answer, so the last-seen place still
                    // appears.
                    showHistory(new ArrayList<>());
                }));
    }

    /**
     * Adds the last-seen point, merges the points into places and puts them on the map and list.
     */
    private void showHistory(List<HistoryLocationModel> points) {
        // 0.0 stands for no fix, as everywhere the last-seen place is read.
        if (mProfile.getLastSeenLat() != null && mProfile.getLastSeenLon() != null
                && mProfile.getLastSeenLat() != 0 && mProfile.getLastSeenLon() != 0) {
            // The last-seen place becomes one more point. If its time is unknown it takes the
            // current time, so it sorts first, and an unknown connect status becomes 0.
            HistoryLocationModel last = new HistoryLocationModel();
            last.setLa(mProfile.getLastSeenLat());
            last.setLo(mProfile.getLastSeenLon());
            last.setTimestamp(mProfile.getLastSeenTime() == null ? System.currentTimeMillis() : mProfile.getLastSeenTime());
            last.setStatus(mProfile.getLastSeenConnectStatus() == null ? 0 : mProfile.getLastSeenConnectStatus());
            last.setPlace(mProfile.getLastSeenPlace());
            points.add(last);
        }
        // merge sorts the given list in place and reuses its point objects as the places.
        mLocations = merge(points);
        for (int i = 0; i < mLocations.size(); i++) {
            HistoryLocationModel model = mLocations.get(i);
            // The marker index equals the list position, which is what onMarkerClick passes back
            // to select().
            mMap.createMarker(com.zenmebex.map.R.drawable.map_ic_locator_grey_big, model.getLa(), model.getLo(), i);
        }
        mMap.showMarksInMap();
        mAdapter.refreshLocationList(mLocations);
        // The list is shown first with the names already stored; looked-up names arrive later
        // through a second refresh.
        lookUpPlaces();
    }

    /**
     * Newest first; a point joins the place before it while within MIN_DISTANCE of that place's
     * first point. Each place keeps its visit times and marks the first place of each day.
     */
    static List<HistoryLocationModel> merge(List<HistoryLocationModel> points) {
        // Descending by timestamp, so index 0 is the newest point.
        Collections.sort(points, (a, b) -> Long.compare(b.getTimestamp(), a.getTimestamp()));
        List<HistoryLocationModel> places = new ArrayList<>();
        HistoryLocationModel place = null;
        List<PointStateModel> times = null;
        String day = null;
        for (HistoryLocationModel point : points) {
            PointStateModel time = new PointStateModel();
            time.setStatus(point.getStatus());
            time.setTimestamp(point.getTimestamp());
            time.setTimePeriod(TimeFormatUtil.formatTime(point.getTimestamp()));
            String pointDay = TimeFormatUtil.format(point.getTimestamp(), "yyyyMMdd");
            // A new place starts on the first point, on a new calendar day, or when the point is
            // more than 500 m from the place's first (newest) point. Distance is not measured from
            // the previous point. Example: points at 0 m, 400 m and 800 m on one line on the same
            // day: 400 joins the first place, 800 starts a new one.
            if (place == null || !pointDay.equals(day) || distance(place, point) > MIN_DISTANCE) {
                // The point object itself becomes the place, so its coordinates, timestamp and
                // name stand for the whole place.
                place = point;
                times = new ArrayList<>();
                List<List<PointStateModel>> runs = new ArrayList<>();
                runs.add(times);
                place.setLists(runs);
                place.setPointStateModels(times);
                // Set only when this place's day differs from the previous place's day, so it
                // marks the first place of each day.
                place.setHeader(!pointDay.equals(day));
                place.setLocationState(LocationHistoryAdapter.STATE_NORMAL);
                day = pointDay;
                places.add(place);
            } else if (point.getStatus() == 1) {
                place.setStatus(1);
            }
            // Inserted at the front, and points arrive newest first, so each place's times end up
            // oldest first. Example: points at 10:00 then 9:30 give [9:30, 10:00].
            times.add(0, time);
        }
        for (HistoryLocationModel p : places) {
            List<PointStateModel> t = p.getPointStateModels();
            // Every place holds at least its own time, so t is never empty. Several visits show
            // the oldest time, a dash and the newest time.
            p.setTimePeriod(t.size() == 1 ? t.get(0).getTimePeriod()
                    : t.get(0).getTimePeriod() + " - " + t.get(t.size() - 1).getTimePeriod());
        }
        return places;
    }

    private static float distance(HistoryLocationModel a, HistoryLocationModel b) {
        float[] result = new float[1];
        Location.distanceBetween(a.getLa(), a.getLo(), b.getLa(), b.getLo(), result);
        return result[0];
    }

    /**
     * Place names for the places that have none, looked up off the main thread.
     */
    private void lookUpPlaces() {
        // Captured so that the background loop fills the list it started with, even if mLocations
        // is replaced meanwhile.
        final List<HistoryLocationModel> places = mLocations;
        addSubscription(Observable.fromCallable(() -> {
            for (HistoryLocationModel model : places) {
                if (TextUtils.isEmpty(model.getPlace())) {
                    model.setPlace(GeoUtils.getAddress(this, model.getLa(), model.getLo()));
                }
            }
            return places;
        }).compose(RxSchedulers.applySchedulers())
                .subscribe(list -> mAdapter.refreshLocationList(list), e -> XlogHelper.logError(TAG, "places " + e)));
    }

    private void select(int position) {
        // This covers arrows stepping past either end, and clicks arriving before the data has
        // loaded.
        if (position < 0 || position >= mLocations.size()) {
            return;
        }
        mPosition = position;
        HistoryLocationModel model = mLocations.get(position);
        rlAddress.setVisibility(View.VISIBLE);
        tvAddress.setText(model.getPlace());
        tvTime.setText(Html.fromHtml("<b>" + TimeFormatUtil.format(model.getTimestamp(),
                getString(R.string.date_formate_month_day)) + "</b>  " + model.getTimePeriod()));
        // Index 0 is the newest place, so "newer" (right) is disabled there, and "older" (left) is
        // disabled on the last index.
        ivRight.setEnabled(position > 0);
        ivLeft.setEnabled(position < mLocations.size() - 1);
        mMap.refreshSingleMarker(position, model.getLa(), model.getLo());
        markSelected(position);
    }

    private void markSelected(int position) {
        for (int i = 0; i < mLocations.size(); i++) {
            mLocations.get(i).setLocationState(i == position ? LocationHistoryAdapter.STATE_SELECTED
                    : LocationHistoryAdapter.STATE_NORMAL);
        }
        mAdapter.refreshLocationList(mLocations);
    }

    /**
     * Newer place.
     */
    public void onRightClick() {
        select(mPosition - 1);
    }

    /**
     * Older place.
     */
    public void onLeftClick() {
        select(mPosition + 1);
    }

    public void onZoomClick() {
        // Fits all place markers into view with an animation.
        mMap.showMarksInMapWithAnimate();
    }
}
