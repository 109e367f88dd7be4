/*
 * Shows a safety summary and a map for either the user or one other person, depending on which
 * open method started it. initTitle reads the Intent extras into fields. initView then uses those
 * fields to pick the location, draw the summary from the passed model, build the map, request
 * fresh data and size the bottom sheet. A postcode lookup for that location feeds a network
 * request, and its result replaces mNhModel and redraws the summary. The map's ready callback
 * creates the ShootingView, which later receives map taps and hazardous events row clicks, and
 * onDestroy releases it.
 */
package com.zenmebex.swiftfinder.component.family;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenmebex.base_core.util.JsonUtils;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.PeopleHelper;
import com.zenmebex.base_model.map.map.NeighbourhoodMap;
import com.zenmebex.base_model.model.NeighbourhoodModel;
import com.zenmebex.base_model.model.PeopleModel;
import com.zenmebex.base_model.model.PhoneModel;
import com.zenmebex.base_model.model.PlacesModel;
import com.zenmebex.base_model.model.ShootingModel;
import com.zenmebex.base_model.response.NeighbourhoodResponse;
import com.zenmebex.base_model.util.LocalLatLng;
import com.zenmebex.base_model.util.PlaceReqParamUtil;
import com.zenmebex.map.GeoUtils;
import com.zenmebex.map.impl.MapboxNeighbourhoodMap;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.component.family.model.NhChartView;
import com.zenmebex.swiftfinder.manager.place.PlaceInfoStore;
import com.zenmebex.swiftfinder.util.AppUtil;
import com.zenmebex.swiftfinder.util.EventTracker;
import com.zenmebex.swiftfinder.util.RxSchedulers;
import com.zenmebex.swiftfinder.view.NavigationBar;
import com.zenmebex.swiftfinder.view.ShootingView;

import java.util.List;

import rx.Observable;

public class NeighbourhoodActivity extends BaseActivity {

    private static final String TAG = "NeighbourhoodActivity";
    /**
     * Set in initBottomSheet during initView. The close listener and onNhClick read it without a
     * null check, so they rely on that having run first.
     */
    private BottomSheetBehavior mBehavior;

    /**
     * Starts as the model passed in the Intent and is replaced by the network result in reqData.
     * Null hides the summary view.
     */
    private NeighbourhoodModel mNhModel;
    private PeopleModel mPeopleModel;
    /**
     * The user's primary places, handed to the map when it is built.
     */
    private List<PlacesModel> selfPlaces;
    /**
     * The location the screen works from. initView fills it when the Intent had none, and initMap
     * may move it to a newer SOS position before the map and the postcode lookup read it.
     */
    private Location mLocation;
    /**
     * Read from the Intent, so each instance keeps the mode it was opened in, also when the
     * system recreates it.
     */
    private boolean isMe;
    /**
     * Result of AppUtil.getShootingModel for the shown location. Null hides the hazardous events
     * row.
     */
    private ShootingModel shootingModel;

    @BindView(R.id.ll_sheet_root)
    LinearLayout llSheetRoot;
    @BindView(R.id.nh_view)
    NhView nhView;
    @BindView(R.id.nh_chart_view)
    NhChartView nhChartView;
    @BindView(R.id.iv_history_location)
    ImageView ivHistoryLocation;
    @BindView(R.id.ll_sheet_root_shooting)
    LinearLayout ll_sheet_root_shooting;
    @BindView(R.id.ll_hazardous_events)
    LinearLayout ll_hazardous_events;
    /**
     * Null until the map reports ready. Created in onMapReady and released in onDestroy.
     */
    private ShootingView shootingView;

    /**
     * Opens the screen for another person: is_me is false and no location extra is put, so the
     * location comes from the PeopleModel.
     */
    public static void open(Context context, NeighbourhoodModel model, PeopleModel mPeopleModel) {
        Intent intent = new Intent(context, NeighbourhoodActivity.class);
        intent.putExtra("neighbourhood_model", model);
        intent.putExtra("people_model", mPeopleModel);
        intent.putExtra("is_me", false);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for the user with a known location. No people_model extra is put, so the
     * title falls back to the user's own name and avatar.
     */
    public static void open(Context context, NeighbourhoodModel model, Location location) {
        Intent intent = new Intent(context, NeighbourhoodActivity.class);
        intent.putExtra("neighbourhood_model", model);
        intent.putExtra("location", location);
        intent.putExtra("is_me", true);
        context.startActivity(intent);
    }

    @Override
    protected void initTitle() {
        // Reads every Intent extra into fields. initView and initMap depend on these, so this must
        // run before them.
        selfPlaces = PlaceInfoStore.getInstance().getPrimaryPlaces();
        mNhModel = getIntent().getParcelableExtra("neighbourhood_model");
        mPeopleModel = getIntent().getParcelableExtra("people_model");
        mLocation = getIntent().getParcelableExtra("location");
        isMe = getIntent().getBooleanExtra("is_me", false);
        NavigationBar.Builder builder = new NavigationBar.Builder(this);
        // A missing people model means the user's own profile fills the navigation bar.
        if (mPeopleModel == null) {
            builder.title(getString(R.string.people_me));
            builder.headerUrl(DataModel.getInstance().getUserHelper().getUserInfo().getAvatar());
            builder.build();
        } else {
            // TextUtils.isEmpty covers both a null and an empty alias; in either case the name is
            // shown.
            builder.title(TextUtils.isEmpty(mPeopleModel.getAlias()) ? mPeopleModel.getName() : mPeopleModel.getAlias());
            builder.headerUrl(mPeopleModel.getAvatar());
            builder.build();
        }
        // The history button appears only on the user's own screen.
        ivHistoryLocation.setVisibility(isMe ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_neighbourhood;
    }

    @Override
    protected void initView() {

        // For the user the location extra is used; for another person, their last reported
        // location.
        if (isMe) {
            shootingModel = AppUtil.getShootingModel(this, mLocation);
        } else {
            shootingModel = AppUtil.getShootingModel(this, mPeopleModel.getLocation());
        }
        // Falls back to the person's last location, or to 0,0 with zero accuracy when there is
        // none. Later steps then read mLocation without a null check.
        if (mLocation == null) {
            mLocation = new Location("my location");
            if (mPeopleModel != null && mPeopleModel.getLocation() != null) {
                mLocation.setLatitude(mPeopleModel.getLocation().getLa());
                mLocation.setLongitude(mPeopleModel.getLocation().getLo());
                mLocation.setAccuracy(mPeopleModel.getLocation().getH_accuracy());
            } else {
                mLocation.setLatitude(0);
                mLocation.setLongitude(0);
                mLocation.setAccuracy(0);
            }
        }
        // Draws the summary from the Intent model first; reqData redraws it when fresh data
        // arrives.
        refreshNhView();

        // initMap may move mLocation to a newer SOS position, so it runs before reqPostalCode
        // reads the location.
        initMap();
        reqPostalCode();
        initBottomSheet();
        // Runs after refreshNhView because which tutorial is shown depends on whether the summary
        // pill is visible.
        showTutorials();

        if (shootingModel != null) {
            ll_hazardous_events.setVisibility(View.VISIBLE);
        } else {
            ll_hazardous_events.setVisibility(View.GONE);
        }
    }

    /**
     * With a model, shows the level pill and feeds the chart. Without one, hides the whole summary
     * view.
     */
    private void refreshNhView() {
        if (mNhModel != null) {
            nhView.setVisibility(View.VISIBLE);
            nhView.setNhState(mNhModel.getSafetyLevel());
            nhChartView.setNhChartData(mNhModel);
        } else {
            nhView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // The chart's close button collapses the sheet only when it is fully expanded; any other
        // state is left alone.
        nhChartView.setOnCloseClickListener(() -> {
            if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shootingView exists only if the map reached onMapReady.
        if (shootingView != null) {
            shootingView.release();
        }
    }

    private void initMap() {
        // Defaults kept for the user's own screen: time zone 0 and location timestamp 0.
        boolean is_sos = false;
        long locationTimeStamp = 0;
        int timeZone = 0;
        if (!isMe) {
            // The phone field holds JSON. When parsing yields null, the time zone stays 0.
            PhoneModel phoneModel = (PhoneModel) JsonUtils.fromJson(mPeopleModel.getPhone(), PhoneModel.class);
            if (phoneModel != null) {
                timeZone = phoneModel.getTimezone();
            }
            if (mPeopleModel.getLocation() != null) {
                locationTimeStamp = mPeopleModel.getLocation().getTimestamp();
            }
            // An sos_status of 1 marks an active SOS.
            if (mPeopleModel.getSos() != null && mPeopleModel.getSos().getSos_status() == 1) {
                is_sos = true;
                // during an SOS, show whichever of the SOS and the last known location is newer
                if (mPeopleModel.getSos().getLocation() != null && mPeopleModel.getLocation() != null) {
                    // The comparison is strict. With an SOS timestamp of 1000 and a last location
                    // of 900, the SOS point is used; when the timestamps are equal, the last
                    // location is used.
                    if (mPeopleModel.getSos().getLocation().getTimestamp() > mPeopleModel.getLocation()
                            .getTimestamp()) {
                        locationTimeStamp = mPeopleModel.getSos().getLocation().getTimestamp();
                        mLocation.setLatitude(mPeopleModel.getSos().getLocation().getLa());
                        mLocation.setLongitude(mPeopleModel.getSos().getLocation().getLo());
                        mLocation.setAccuracy(mPeopleModel.getSos().getLocation().getH_accuracy());
                    } else {
                        locationTimeStamp = mPeopleModel.getLocation().getTimestamp();
                        mLocation.setLatitude(mPeopleModel.getLocation().getLa());
                        mLocation.setLongitude(mPeopleModel.getLocation().getLo());
                        mLocation.setAccuracy(mPeopleModel.getLocation().getH_accuracy());
                    }
                } else {
                    // When only one of the two locations is present, that one is used. With
                    // neither, mLocation keeps its earlier value.
                    if (mPeopleModel.getSos().getLocation() != null) {
                        locationTimeStamp = mPeopleModel.getSos().getLocation().getTimestamp();
                        mLocation.setLatitude(mPeopleModel.getSos().getLocation().getLa());
                        mLocation.setLongitude(mPeopleModel.getSos().getLocation().getLo());
                        mLocation.setAccuracy(mPeopleModel.getSos().getLocation().getH_accuracy());
                    } else if (mPeopleModel.getLocation() != null) {
                        locationTimeStamp = mPeopleModel.getLocation().getTimestamp();
                        mLocation.setLatitude(mPeopleModel.getLocation().getLa());
                        mLocation.setLongitude(mPeopleModel.getLocation().getLo());
                        mLocation.setAccuracy(mPeopleModel.getLocation().getH_accuracy());
                    }
                }
            }
        } else {
            // On the user's own screen the SOS state comes from the shared PeopleHelper instead of
            // a PeopleModel.
            if (PeopleHelper.getInstance().getSosModel() != null
                    && PeopleHelper.getInstance().getSosModel().getSos_status() == 1) {
                is_sos = true;
            }
        }


        // The location's accuracy becomes the radius around the point.
        LocalLatLng latLng = new LocalLatLng(mLocation.getLatitude(), mLocation.getLongitude());
        latLng.setRadius(mLocation.getAccuracy());
        final NeighbourhoodMap map = new MapboxNeighbourhoodMap(this, latLng, R.id.fragment_map, selfPlaces,
                timeZone, locationTimeStamp, isMe, is_sos);
        map.setListener(new NeighbourhoodMap.NeighbourhoodMapListener() {
            @Override
            public void onMapReady() {
                // The ShootingView receives either the user's own id or the person's id as its
                // owner.
                String ownerId = isMe ? DataModel.getInstance().getUserHelper().getOwnerUserId() : mPeopleModel.getId();
                shootingView = new ShootingView(getContext(), map, ll_sheet_root_shooting, mLocation, shootingModel
                        , isMe, ownerId);
            }

            @Override
            public void onClick(double lng, double lat) {
                // A map tap collapses the summary sheet before it is forwarded to the
                // ShootingView.
                if (mBehavior != null) {
                    mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                shootingView.clickMapAt(lng, lat);
            }
        });
    }

    private void initBottomSheet() {
        // The sheet is two thirds of the screen height. For example, a 1920 pixel display gives
        // 1920 * 2 / 3 = 1280 pixels; integer division drops any remainder.
        int height = getResources().getDisplayMetrics().heightPixels;
        llSheetRoot.getLayoutParams().height = height * 2 / 3;
        llSheetRoot.requestLayout();
        mBehavior = BottomSheetBehavior.from(llSheetRoot);
    }

    @OnClick(R.id.nh_view)
    public void onNhClick() {
        // Toggles the sheet: collapsed goes to expanded, and every other state, including dragging
        // or settling, goes to collapsed.
        if (mBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @OnClick(R.id.iv_history_location)
    public void onHistoryClick() {
        if (isMe) {
            EventTracker.trackEvent("click_status", TAG, "showMeLocationHistory");
        } else {
            EventTracker.trackEvent("click_status", TAG, "showCaredforLocationHistory");
        }
        // On the user's own screen mPeopleModel is null, and isMe tells the history screen which
        // case applies.
        PeopleLocationHistoryActivity.open(this, mPeopleModel, isMe);
    }

    @OnClick(R.id.ll_hazardous_events)
    public void onHazardousEventsClick() {
        // Taps made before the map is ready do nothing.
        if (shootingView != null) {
            shootingView.selectCurrent();
        }
    }

    private void reqPostalCode() {
        // Looks up the postcode for mLocation and then calls reqData: with the code on success, or
        // with an empty string when the lookup throws.
        Observable.create((Observable.OnSubscribe<String>) subscriber -> {
            try {
                String postcode = GeoUtils.getPostcodeAt(this, mLocation.getLatitude(), mLocation.getLongitude());
                subscriber.onNext(postcode);
            } catch (Exception e) {
                subscriber.onError(e);
            }

        }).compose(RxSchedulers.applySchedulers()).subscribe(postcode ->

                        reqData(postcode)
                ,
                throwable ->

                {
                    reqData("");
                    throwable.printStackTrace();
                });
    }

    private void reqData(String code) {

        // PlaceReqParamUtil builds the request parameters from the postcode and the location.
        HttpHelper.getApiService().getNeighbourhoodByCode(PlaceReqParamUtil.getNhParam(code, mLocation))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response ->

                {
                    // Only a successful response replaces mNhModel. A failure is logged and the
                    // summary keeps what it already showed.
                    if (response.success()) {
                        mNhModel = ((NeighbourhoodResponse) response).getNeighbourhood();
                        refreshNhView();
                    } else {
                        XlogHelper.logError(TAG, "get neighbourhood failed " + response.getErrorMsg());
                    }
                }, throwable ->

                {
                    // A network error leaves the current summary unchanged.
                    throwable.printStackTrace();
                });
    }

    private void showTutorials() {
        // Tutorials appear only on the user's own screen.
        if (!isMe) {
            return;
        }
        // The flag defaults to true and is cleared after the first showing, so the tutorial
        // appears at most once until the preferences are cleared.
        if (PreferenceHelper.getInstance(this).getBoolean("show_nh_tutorials", true)) {
            // When the summary pill is visible, both it and the history button are introduced;
            // otherwise only the history button is.
            if (nhView.isNHVisible()) {
                AppUtil.showTutorial(this, nhView, R.string.tutorials_nh, ivHistoryLocation,
                        R.string.tutorials_history_location);
            } else {
                AppUtil.showTutorial(this, ivHistoryLocation, R.string.tutorials_history_location);
            }
            PreferenceHelper.getInstance(this).putBoolean2("show_nh_tutorials", false);
        }
    }

}
