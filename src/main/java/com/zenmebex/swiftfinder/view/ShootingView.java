/*
 * Keeps a clustered shooting map and a bottom-sheet detail panel in step. Shootings come from a
 * list passed to the constructor, from the application's cache, or from a network request whose
 * result is cached. setShootings works out each item's distance from the map's current location,
 * sorts by it and hands the sorted list to the map, so marker indexes match this list. Marker
 * clicks, or selectCurrent, bind one item into the sheet and expand it. Map clicks and the close
 * button collapse it. release() cancels the pending request.
 */
package com.zenmebex.swiftfinder.view;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.map.map.BaseMap;
import com.zenmebex.base_model.map.map.ShootingViewMap;
import com.zenmebex.base_model.model.ShootingModel;
import com.zenmebex.base_model.response.ShootingEventResponse;
import com.zenmebex.base_model.util.ReqParamUtil;
import com.zenmebex.map.GeoUtils;
import com.zenmebex.map.impl.ClusterShootingMap;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.SFApplication;
import com.zenmebex.swiftfinder.manager.EmergencyCountryManager;
import com.zenmebex.swiftfinder.component.abroad.PeacefulGreetingActivity;
import com.zenmebex.swiftfinder.component.abroad.SayHiListActivity;
import com.zenmebex.swiftfinder.util.AppUtil;
import com.zenmebex.swiftfinder.util.RxSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 打包 ShootingViewMap 和 bottomSheet 一起保持 ViewModel 的一致性
 */
public class ShootingView {

    /**
     * Controls the sheet's expanded and collapsed state for every selection and close path.
     */
    private BottomSheetBehavior sheetBehavior;
    private TextView cityText;
    private TextView moreText;
    private TextView timeText;
    private TextView diedText;
    private TextView hurtText;
    private TextView milesText;
    private TextView descText;
    private LinearLayout descLayout;
    private ImageView closeButton;
    private View bottomLine;
    private TextView sayHiText;
    private View bottomButtonLine;
    private ShootingViewMap map;
    /**
     * Sorted copy passed to map.initCluster; marker indexes point into this list, and it stays
     * null until a non-empty list arrives.
     */
    private List<ShootingModel> shootings;
    /**
     * The model given to the constructor; the say-hi action and selectCurrent both need it.
     */
    private ShootingModel shooting;
    private int selectedIndex;
    private Context context;
    /**
     * Created on first use by addSubscription.
     */
    private CompositeSubscription subscription = null;


    private void addSubscription(Subscription s) {
        if (subscription == null) {
            subscription = new CompositeSubscription();
        }
        subscription.add(s);
    }

    /**
     * init must run first, because setShootings reads the map's current location and the map is
     * only created in init. A cached non-empty list from the application skips the network
     * request.
     */
    public ShootingView(Context context, BaseMap baseMap, LinearLayout bottomSheet, Location currentLocation, ShootingModel model, boolean isAbroad, String country) {
        this.context = context;
        this.shooting = model;
        init(baseMap, bottomSheet, currentLocation, isAbroad, country);
        List<ShootingModel> shootingModels = ((SFApplication) context.getApplicationContext()).getShootingModels();
        if (shootingModels != null && shootingModels.size() > 0) {
            setShootings(shootingModels);
        } else {
            loadShootingList();
        }
    }

    /**
     * The list must be non-null. An empty list leaves shootings unset, and neither the cache nor
     * the network is consulted.
     */
    public ShootingView(Context context, BaseMap baseMap, LinearLayout bottomSheet, Location currentLocation, ShootingModel model, boolean isAbroad, String country, List<ShootingModel> shootings) {
        this.context = context;
        this.shooting = model;
        init(baseMap, bottomSheet, currentLocation, isAbroad, country);
        if (shootings.size() != 0) {
            setShootings(shootings);
        }
    }

    private void init(BaseMap baseMap, LinearLayout bottomSheet, Location currentLocation, boolean isAbroad, String country) {
        sheetBehavior = BottomSheetBehavior.from(bottomSheet);

        cityText = bottomSheet.findViewById(R.id.tv_shooting_city);
        timeText = bottomSheet.findViewById(R.id.tv_shooting_time);
        milesText = bottomSheet.findViewById(R.id.tv_shooting_miles);
        diedText = bottomSheet.findViewById(R.id.tv_shooting_died);
        hurtText = bottomSheet.findViewById(R.id.tv_shooting_hurt);

        descLayout = bottomSheet.findViewById(R.id.ll_shooting_desc);
        descText = bottomSheet.findViewById(R.id.tv_shooting_desc);

        bottomLine = bottomSheet.findViewById(R.id.view_shooting_bottom_line);
        sayHiText = bottomSheet.findViewById(R.id.tv_shooting_say_hi);
        bottomButtonLine = bottomSheet.findViewById(R.id.view_shooting_bottom_button_line);
        moreText = bottomSheet.findViewById(R.id.tv_shooting_more);

        closeButton = bottomSheet.findViewById(R.id.iv_close_bottom);
        closeButton.setOnClickListener(this::onCloseClick);

        // The say-hi row and its dividers only appear when a model was given, so onSayHiClick can
        // read shooting's id without a null check.
        if (shooting == null) {
            bottomLine.setVisibility(View.GONE);
            sayHiText.setVisibility(View.GONE);
            bottomButtonLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
            sayHiText.setVisibility(View.VISIBLE);
            bottomButtonLine.setVisibility(View.VISIBLE);

            if (isAbroad) {
                sayHiText.setText(context.getString(R.string.send_safety_initiative));
            } else {
                sayHiText.setText(context.getString(R.string.peaceful_greeting));
            }

            // The lambda captures isAbroad and country, which choose the target screen on click.
            sayHiText.setOnClickListener(view -> onSayHiClick(isAbroad, country, view));
        }

        map = new ClusterShootingMap(context, baseMap);
        map.setCurrentLocation(currentLocation);
        map.setListener(new ShootingViewMap.OnShootingMapListener() {
            @Override
            public void onMapClick() {
                if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onMarkerClick(double lat, double lng, int index) {
                // The index comes from the map and points into the sorted shootings list that
                // initCluster received.
                selectByIndex(index);
            }
        });
    }

    private void onCloseClick(View view) {
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Abroad opens the say-hi list for this shooting; otherwise the greeting screen opens with the
     * country.
     */
    private void onSayHiClick(boolean isAbroad, String country, View view) {
        if (isAbroad) {
            SayHiListActivity.open(context, shooting.getId());
        } else {
            PeacefulGreetingActivity.open(context, country, shooting.getId());
        }
    }

    /**
     * On an error, only the stack trace is printed and the list stays unset.
     */
    private void loadShootingList() {
        addSubscription(HttpHelper.getApiService().getShootingList(ReqParamUtil.getShootParam(0, 0))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::onShootingListLoaded, Throwable::printStackTrace));
    }

    private void onShootingListLoaded(ShootingEventResponse response) {
        // A successful result is stored on the application so later instances take the cached
        // branch in the constructor.
        if (response.success()) {
            ((SFApplication) context.getApplicationContext()).setShootingModels(response.getShootingList());
            setShootings(response.getShootingList());
        } else {
            XlogHelper.logError("ShootingView", "get shoot list failed  " + response.getErrorMsg());
        }
    }

    /**
     * In RxJava 1 an unsubscribed CompositeSubscription also unsubscribes anything added later, so
     * this instance should not load again afterwards.
     */
    public void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Forwards a map click from outside to the cluster map, which may in turn fire this view's
     * listener.
     */
    public void clickMapAt(double latitude, double longitude) {
        map.onMapClick(latitude, longitude);
    }


    private void bindDetails(ShootingModel shooting) {
        String time = shooting.getLocalTime();
        // Keeps only the text before the first "T", so a value shaped DATE"T"TIME shows just DATE.
        if (time.contains("T")) {
            time = time.substring(0, time.indexOf("T"));
        }
        String city = shooting.getCity();
        String state = shooting.getState();

        // The state value is turned into a name; a non-empty name becomes a prefix, giving "State,
        // City", or just the city when it is empty.
        state = EmergencyCountryManager.getInstance().getStateName(state);
        if (!TextUtils.isEmpty(state)) {
            state += ", ";
        }

        cityText.setText((state + city));
        timeText.setText(time);
        diedText.setText(context.getString(R.string.shooting_died, String.valueOf(shooting.getKilled())));
        hurtText.setText(context.getString(R.string.shooting_hurt, String.valueOf(shooting.getInjured())));
        milesText.setText(AppUtil.formatDistance(context, shooting.getDistance()));

        if (TextUtils.isEmpty(shooting.getTitle())) {
            descLayout.setVisibility(View.GONE);
        } else {
            descLayout.setVisibility(View.VISIBLE);
            descText.setText(shooting.getTitle());
        }

        // Without a link, setClickable(false) greys the text and blocks any listener a previous
        // selection attached.
        if (TextUtils.isEmpty(shooting.getSourceLink())) {
            moreText.setTextColor(context.getResources().getColor(R.color.bg_color11));
            moreText.setClickable(false);
        } else {
            moreText.setClickable(true);
            moreText.setTextColor(context.getResources().getColor(R.color.colorAccent_copy));
            moreText.setOnClickListener(view -> openSource(shooting, view));
        }
    }

    /**
     * Opens the source link with ACTION_VIEW in whatever app handles that URI.
     */
    private void openSource(ShootingModel shooting, View view) {
        Uri uri = Uri.parse(shooting.getSourceLink());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    /**
     * Marker-driven selection: the marker refreshes without zooming, since the user already tapped
     * it on screen.
     */
    private void selectByIndex(int index) {
        selectedIndex = index;
        bindDetails(shootings.get(selectedIndex));
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        map.refreshSingleMarkerWithoutZoom(selectedIndex);
    }

    /**
     * Same as selectByIndex, but the item is passed in and the map zooms to its coordinates.
     */
    private void selectModel(ShootingModel shooting, int index) {
        selectedIndex = index;
        bindDetails(shooting);
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        map.refreshSingleMarkerWithZoom(index, shooting.getLatitude(), shooting.getLongtitude());
    }

    /**
     * Needs shootings to be loaded and shooting to be non-null. It matches by id, and if nothing
     * matches it does nothing.
     */
    public void selectCurrent() {
        int index = -1;
        for (int i = 0; i < shootings.size(); i++) {
            if (TextUtils.equals(shooting.getId(), shootings.get(i).getId())) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            selectModel(shootings.get(index), index);
        }
    }

    /**
     * A null or empty input is ignored, which keeps the previous list and clusters.
     */
    private void setShootings(List<ShootingModel> shootings) {
        if (shootings == null || shootings.size() == 0) {
            return;
        }

        Location currentLocation = map.getCurrentLocation();
        this.shootings = new ArrayList<>();
        if (currentLocation != null) {
            List<Double> list = new ArrayList<>();
            for (ShootingModel shooting : shootings) {
                double d = GeoUtils.getDistance(currentLocation.getLatitude(), currentLocation.getLongitude(), shooting.getLatitude(), shooting.getLongtitude());
                // The distance is written back into the model objects themselves, which may be the
                // ones held in the application cache.
                shooting.setDistance(d);
                this.shootings.add(shooting);
                list.add(d);
            }
            // Ascending by distance; Collections.sort is stable, so items at equal distance keep
            // their input order.
            Collections.sort(this.shootings, new DistanceComparator());
        } else {
            // Without a location, the input order is kept and distances are not recomputed.
            this.shootings.addAll(shootings);
        }

        map.initCluster(this.shootings);
    }

    //sort by distance asc
    private class DistanceComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareDistance((ShootingModel) lhs, (ShootingModel) rhs);
        }

        /**
         * Uses the sign of rhs minus lhs. For example, lhs 2.0 and rhs 5.0 give 3.0 > 0, so -1 and
         * lhs sorts first. Equal distances, or NaN, give 0.
         */
        public int compareDistance(ShootingModel lhs, ShootingModel rhs) {
            if ((rhs.getDistance() - lhs.getDistance()) > 0) {
                return -1;
            } else if ((rhs.getDistance() - lhs.getDistance()) < 0) {
                return 1;
            } else {
                return 0;
            }
        }

    }
}
