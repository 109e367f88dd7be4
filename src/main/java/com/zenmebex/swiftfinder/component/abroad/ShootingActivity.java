/*
 * The header's time selection calls reqShootingList with its (time, type) pair, and initData makes
 * the first call with 0, 0. Each successful response goes through showShootings, which copies the
 * list, fills in distances from LocationHolder's last position and sorts it before handing it to
 * the adapter. The adapter reads the same last position when binding, so the distance column is
 * blank whenever no position is known. A tap passes the row's model to openShooting, which picks
 * the map centre and starts the neighbourhood screen.
 */
package com.zenmebex.swiftfinder.component.abroad;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.model.ShootingModel;
import com.zenmebex.base_model.util.ReqParamUtil;
import com.zenmebex.map.GeoUtils;
import com.zenmebex.map.LocationHolder;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.component.SayHiNeighbourhoodActivity;
import com.zenmebex.swiftfinder.manager.EmergencyCountryManager;
import com.zenmebex.swiftfinder.util.AppUtil;
import com.zenmebex.swiftfinder.util.ItemDividerDecoration;
import com.zenmebex.swiftfinder.util.RxSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The crime report: incidents of the time range chosen in the header (24/48/72 hours or the last
 * year), nearest first when the phone's position is known. A row opens the incident on the
 * neighbourhood map around the user.
 */
public class ShootingActivity extends BaseActivity {
    private static final String TAG = "ShootingActivity";

    private ShootHeaderView shootHeader;
    private RecyclerView rvShooting;
    private TextView tvEmpty;

    /**
     * Bound to the list in initView; every reload replaces its data through setNewData.
     */
    private ShootingAdapter mAdapter;

    public static void open(Context context) {
        context.startActivity(new Intent(context, ShootingActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_shooting;
    }

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this).setLeftHtml("&#xe911;")
                .setLeftClickListener(v -> finish())
                .setTitle(getString(R.string.shooting_title))
                .build();
    }

    @Override
    protected void initView() {
        shootHeader = findViewById(R.id.shoot_header);
        rvShooting = findViewById(R.id.rv_shooting);
        tvEmpty = findViewById(R.id.tv_empty);
        // Each header selection starts a new request with the chosen pair.
        shootHeader.setOnTimeSelectListener(this::reqShootingList);
        rvShooting.setLayoutManager(new LinearLayoutManager(this));
        rvShooting.addItemDecoration(new ItemDividerDecoration(getApplicationContext()));
        mAdapter = new ShootingAdapter(new ArrayList<>());
        mAdapter.bindToRecyclerView(rvShooting);
        mAdapter.setOnItemClickListener((adapter, view, position) -> openShooting(mAdapter.getItem(position)));
    }

    @Override
    protected void initData() {
        reqShootingList(0, 0);
    }

    private void reqShootingList(int time, int type) {
        // Loading is hidden on both the success and error paths; a server error shows its message
        // as a toast and keeps the old rows.
        showLoading();
        addSubscription(HttpHelper.getApiService().getShootingList(ReqParamUtil.getShootParam(time, type))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    hideLoading();
                    if (response.success()) {
                        showShootings(response.getShootingList());
                    } else {
                        showToast(response.getErrorMsg());
                        XlogHelper.logError(TAG, "get shoot list failed " + response.getErrorMsg());
                    }
                }, e -> {
                    hideLoading();
                    XlogHelper.logException(TAG, e);
                }));
    }

    private void showShootings(List<ShootingModel> shootings) {
        // The copy lets sorting reorder entries without touching the response's list, though the
        // models inside are shared and get their distance set here.
        List<ShootingModel> list = shootings == null ? new ArrayList<>() : new ArrayList<>(shootings);
        Location location = LocationHolder.getInstance().getLastLocation();
        if (location != null) {
            for (ShootingModel shooting : list) {
                shooting.setDistance(GeoUtils.getDistance(location.getLatitude(), location.getLongitude(),
                        shooting.getLatitude(), shooting.getLongtitude()));
            }
            // Sorted ascending by distance, nearest first; without a position the server's order
            // is kept.
            Collections.sort(list, (l, r) -> Double.compare(l.getDistance(), r.getDistance()));
        }
        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.setNewData(list);
    }

    /**
     * Shown around the phone's last position, or around the incident itself when none is known.
     * The tapped incident, near or far, is the map's current one, so its details can be shown.
     */
    private void openShooting(ShootingModel shooting) {
        Location location = LocationHolder.getInstance().getLastLocation();
        // With no fix yet, a location is built from the incident's own coordinates so the map
        // still has a centre.
        if (location == null) {
            location = new Location("shooting");
            location.setLatitude(shooting.getLatitude());
            location.setLongitude(shooting.getLongtitude());
        }
        SayHiNeighbourhoodActivity.openByShooting(this, null, location, true, shooting, true);
    }

    private class ShootingAdapter extends BaseQuickAdapter<ShootingModel, BaseViewHolder> {
        ShootingAdapter(List<ShootingModel> data) {
            super(R.layout.item_shooting, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShootingModel item) {
            // State name and city are joined as "state, city"; an empty state name leaves only the
            // city, and a missing city becomes empty.
            String state = EmergencyCountryManager.getInstance().getStateName(item.getState());
            String city = TextUtils.isEmpty(item.getCity()) ? "" : item.getCity();
            helper.setText(R.id.tv_shooting_city, TextUtils.isEmpty(state) ? city : state + ", " + city);
            String time = item.getLocalTime() == null ? "" : item.getLocalTime();
            // A time holding a "T" keeps only the text before the first "T"; one without is shown
            // whole, and null shows as empty.
            helper.setText(R.id.tv_shooting_time, time.contains("T") ? time.substring(0, time.indexOf("T")) : time);
            helper.setText(R.id.tv_shooting_died, getString(R.string.shooting_died, String.valueOf(item.getKilled())));
            helper.setText(R.id.tv_shooting_hurt, getString(R.string.shooting_hurt, String.valueOf(item.getInjured())));
            // Blank when there is no position, since showShootings only sets distances when one is
            // known.
            helper.setText(R.id.tv_shooting_miles, LocationHolder.getInstance().getLastLocation() == null ? ""
                    : AppUtil.formatDistance(ShootingActivity.this, item.getDistance()));
        }
    }
}
