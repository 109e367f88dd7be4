/*
 * Shows a person's location, or the user's own, on a map, with a neighbourhood safety summary in a
 * bottom sheet and shooting incidents near the position. initTitle reads the launch extras and
 * builds the title bar, and initView depends on the fields it sets. initView fills in a missing
 * location, creates the map, starts the postal-code lookup and sets up the bottom sheet. The
 * lookup feeds reqData, whose result is drawn by refreshNhView. When the map reports ready it
 * builds a ShootingView, and map clicks and the hazardous-events row are passed on to it.
 * onDestroy cancels both requests and releases the ShootingView.
 */
package com.zenmebex.swiftfinder.component;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_core.util.JsonUtils;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.HttpHelper;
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
import com.zenmebex.swiftfinder.component.family.NhView;
import com.zenmebex.swiftfinder.component.family.PeopleLocationHistoryActivity;
import com.zenmebex.swiftfinder.component.family.model.NhChartView;
import com.zenmebex.swiftfinder.manager.place.PlaceInfoStore;
import com.zenmebex.swiftfinder.util.AppUtil;
import com.zenmebex.swiftfinder.util.EventTracker;
import com.zenmebex.swiftfinder.util.RxSchedulers;
import com.zenmebex.swiftfinder.view.NavigationBar;
import com.zenmebex.swiftfinder.view.ShootingView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class SayHiNeighbourhoodActivity extends BaseActivity {
    /**
     * Used as the log tag and as the screen name passed to EventTracker.
     */
    private static final String TAG = "NeighbourhoodActivity";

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
     * Set in initBottomSheet; onNhClick and the chart close listener use it without a null check,
     * so they rely on initView having run.
     */
    private BottomSheetBehavior mBehavior;
    private PeopleModel mPeopleModel;
    /**
     * Stays null until reqData gets a successful response; refreshNhView hides the neighbourhood
     * view while it is null.
     */
    private NeighbourhoodModel mNhModel;
    /**
     * Comes from the launch intent or is built in initView; initMap may move it to an active SOS
     * position before reqPostalCode reads it, so the postal code and neighbourhood request then
     * use the SOS position.
     */
    private Location mLocation;
    private List<PlacesModel> selfPlaces;
    private ShootingView shootingView;
    private boolean isMe;
    private ShootingModel shootingModel;
    private boolean fromShooting;
    private boolean isNearby;
    /**
     * Both subscriptions are kept only so onDestroy can cancel their callbacks.
     */
    private Subscription mPostalCodeSubscription;
    private Subscription mNhSubscription;

    /**
     * Sends no shooting extras, so initView falls back to looking up a shooting model from the
     * person's stored location.
     */
    public static void open(Context context, PeopleModel peopleModel, Location location, boolean isMe) {
        Intent intent = new Intent(context, SayHiNeighbourhoodActivity.class);
        intent.putExtra("people_model", peopleModel);
        intent.putExtra("location", location);
        intent.putExtra("isMe", isMe);
        context.startActivity(intent);
    }

    /**
     * Always marks the launch as from_shooting; the hazardous-events row is shown only when
     * isNearby is true and shootingModel is non-null.
     */
    public static void openByShooting(Context context, PeopleModel peopleModel, Location location, boolean isMe, ShootingModel shootingModel, boolean isNearby) {
        Intent intent = new Intent(context, SayHiNeighbourhoodActivity.class);
        intent.putExtra("people_model", peopleModel);
        intent.putExtra("location", location);
        intent.putExtra("isMe", isMe);
        intent.putExtra("shooting_model", shootingModel);
        intent.putExtra("from_shooting", true);
        intent.putExtra("isNearby", isNearby);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_neighbourhood;
    }

    @Override
    protected void initTitle() {
        selfPlaces = PlaceInfoStore.getInstance().getPrimaryPlaces();

        mPeopleModel = getIntent().getParcelableExtra("people_model");
        mLocation = getIntent().getParcelableExtra("location");
        isMe = getIntent().getBooleanExtra("isMe", false);

        NavigationBar.Builder builder = new NavigationBar.Builder(this);
        // A null person means the user's own view: the title is a string resource and the avatar
        // comes from the current user info.
        if (mPeopleModel == null) {
            builder.title(getString(R.string.me));
            String avatar = DataModel.getInstance().getUserHelper().getUserInfo().getAvatar();

            builder.headerUrl(avatar);
            builder.build();
        } else {
            // A non-empty alias wins over the name; alias "" with name "Ann" gives the title
            // "Ann".
            String name = TextUtils.isEmpty(mPeopleModel.getAlias()) ? mPeopleModel.getName() : mPeopleModel.getAlias();
            builder.title(name);
            builder.headerUrl(mPeopleModel.getAvatar());
            builder.build();
        }
        // Location history can only be opened from the user's own view.
        ivHistoryLocation.setVisibility(isMe ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initView() {
        // With no location extra, the person's stored location is used; without that the position
        // is 0,0 with accuracy 0, and this still goes to the map and the postal-code lookup.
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
        // On first creation mNhModel is still null here, so this hides the neighbourhood view
        // until reqData fills it.
        refreshNhView();

        // initMap must run before reqPostalCode, because it may replace mLocation with the SOS
        // location that the lookup should use.
        initMap();
        reqPostalCode();
        initBottomSheet();

        // fromShooting, shootingModel and isNearby are set here, after initMap, and are read later
        // in onMapReady.
        fromShooting = getIntent().getBooleanExtra("from_shooting", false);
        if (fromShooting) {
            shootingModel = getIntent().getParcelableExtra("shooting_model");
            isNearby = getIntent().getBooleanExtra("isNearby", false);
            if (isNearby && shootingModel != null)
                ll_hazardous_events.setVisibility(View.VISIBLE);
            else ll_hazardous_events.setVisibility(View.GONE);
        } else {
            // Without a shooting launch the incident comes from AppUtil for the person's location;
            // with no person there is none and the row stays hidden.
            shootingModel = mPeopleModel == null ? null : AppUtil.getShootingModel(this, mPeopleModel.getLocation());
            if (shootingModel != null)
                ll_hazardous_events.setVisibility(View.VISIBLE);
            else ll_hazardous_events.setVisibility(View.GONE);
        }

    }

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
        // Cancelling stops the response handlers from touching views after the activity is gone.
        if (mPostalCodeSubscription != null) {
            mPostalCodeSubscription.unsubscribe();
        }
        if (mNhSubscription != null) {
            mNhSubscription.unsubscribe();
        }

        if (shootingView != null) {
            shootingView.release();
        }
    }

    private void initMap() {
        // The person's phone JSON gives the timezone; it stays 0 for the user's own view or when
        // parsing yields null.
        PhoneModel phoneModel = mPeopleModel == null ? null : JsonUtils.fromJson(mPeopleModel.getPhone(), PhoneModel.class);
        int timezone = 0;
        if (phoneModel != null) {
            timezone = phoneModel.getTimezone();
        }
        // The location's fix time is passed as batteryTime; for the Location built in initView it
        // was never set and is 0.
        long batteryTime = mLocation.getTime();
        boolean isSos = false;
        // An active SOS shows its own location when it has one
        if (mPeopleModel != null && mPeopleModel.getSos() != null && mPeopleModel.getSos().getSos_status() == 1) {
            isSos = true;
            // sos_status 1 sets isSos even when the SOS carries no location, in which case the
            // normal position is kept.
            if (mPeopleModel.getSos().getLocation() != null) {
                mLocation.setLatitude(mPeopleModel.getSos().getLocation().getLa());
                mLocation.setLongitude(mPeopleModel.getSos().getLocation().getLo());
                mLocation.setAccuracy(mPeopleModel.getSos().getLocation().getH_accuracy());
            }
        }

        // Built after the SOS override, so the map centres on the SOS position when one exists,
        // with accuracy as the radius.
        LocalLatLng selfLocation = new LocalLatLng(mLocation.getLatitude(), mLocation.getLongitude());
        selfLocation.setRadius(mLocation.getAccuracy());

        NeighbourhoodMap map = new MapboxNeighbourhoodMap(this, selfLocation, R.id.fragment_map, selfPlaces, timezone, batteryTime, false, isSos);
        map.setListener(new NeighbourhoodMap.NeighbourhoodMapListener() {
            @Override
            public void onMapReady() {
                // Viewing oneself, or no person, uses the owner id; otherwise the person's own id is used.
                String userId = isMe || mPeopleModel == null ? DataModel.getInstance().getUserHelper().getOwnerUserId() : mPeopleModel.getId();

                // For a shooting launch the ShootingView gets a one-element list with that
                // incident, and it is passed as the focused incident only when it is nearby.
                if (fromShooting) {
                    List<ShootingModel> shootingModels = new ArrayList<>();
                    shootingModels.add(shootingModel);
                    shootingView = new ShootingView(getContext(),
                            map,
                            ll_sheet_root_shooting,
                            mLocation,
                            isNearby ? shootingModel : null,
                            isMe, userId, shootingModels);
                } else {
                    // Otherwise only the looked-up incident, possibly null, is passed, with no
                    // list.
                    shootingView = new ShootingView(getContext(),
                            map,
                            ll_sheet_root_shooting,
                            mLocation,
                            shootingModel,
                            isMe, userId);
                }
            }

            @Override
            public void onClick(double latitude, double longitude) {
                // Tapping the map collapses the sheet first, then forwards the point to
                // shootingView, which exists only once onMapReady has run.
                if (mBehavior != null) {
                    mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                shootingView.clickMapAt(latitude, longitude);
            }
        });
    }

    private void initBottomSheet() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Integer math multiplies before dividing: a 1920-pixel screen gives 1920*2/3 = 1280
        // pixels.
        llSheetRoot.getLayoutParams().height = displayMetrics.heightPixels * 2 / 3;
        llSheetRoot.requestLayout();

        mBehavior = BottomSheetBehavior.from(llSheetRoot);
    }

    @OnClick(R.id.nh_view)
    public void onNhClick() {
        // Only a collapsed sheet expands; every other state, including expanded, dragging and
        // settling, is set to collapsed.
        if (mBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @OnClick(R.id.iv_history_location)
    public void onHistoryClick() {
        // Records whether the user's own or another person's history was opened; mPeopleModel can
        // be null for the user's own view.
        if (isMe) {
            EventTracker.trackEvent("click_status", TAG, "showMeLocationHistory");
        } else {
            EventTracker.trackEvent("click_status", TAG, "showCaredforLocationHistory");

        }
        PeopleLocationHistoryActivity.open(this, mPeopleModel, isMe);
    }

    @OnClick(R.id.ll_hazardous_events)
    public void onHazardousEventsClick() {
        // Does nothing until the map is ready and has built shootingView.
        if (shootingView != null)
            shootingView.selectCurrent();
    }

    private void reqPostalCode() {
        // The geocoder lookup runs inside an Observable passed through
        // RxSchedulers.applySchedulers; a thrown exception becomes onError.
        mPostalCodeSubscription = Observable.create((Observable.OnSubscribe<Object>) emitter -> {
            try {
                String postalCode = GeoUtils.getPostcodeAt(SayHiNeighbourhoodActivity.this, mLocation.getLatitude(), mLocation.getLongitude());
                emitter.onNext(postalCode);
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).compose(RxSchedulers.applySchedulers())
                .subscribe(obj -> {
                    reqData((String) obj);
                }, error -> {
                    // On a failed lookup reqData still runs with an empty postal code, so the
                    // neighbourhood is requested by location alone.
                    String postalCode = "";
                    reqData(postalCode);
                    ((Throwable) error).printStackTrace();
                });
    }

    private void reqData(String postalCode) {
        // PlaceReqParamUtil builds the request from the postal code and mLocation; the
        // subscription is kept for onDestroy.
        mNhSubscription = HttpHelper.getApiService().getNeighbourhoodByCode(PlaceReqParamUtil.getNhParam(postalCode, mLocation))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    // Only a successful response updates mNhModel; a server error is logged and a
                    // network error printed, and either way the neighbourhood view stays as it
                    // was.
                    if (response.success()) {
                        mNhModel = ((NeighbourhoodResponse) response).getNeighbourhood();
                        refreshNhView();
                    } else {
                        XlogHelper.logError(TAG, "get neighbourhood failed " + ((NeighbourhoodResponse) response).getErrorMsg());
                    }

                }, Throwable::printStackTrace);
    }
}
