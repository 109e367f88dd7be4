/*
 * Lets the user choose a map point, radius, place type and Wi-Fi name for a new place, then sends
 * it to the server. Map camera-idle and location callbacks feed setAddress, which reverse-geocodes
 * the point and looks up its postcode at the same time. It fills the three address views, then
 * requests the neighbourhood safety data and keeps its id and model in fields. The seek bar drives
 * the map's radius circle, the popup rewrites placeType, and wifiEvent takes a typed Wi-Fi name
 * from EventBus. On save, createPlace reads those views and fields back into a PlacesModel that
 * reqAddPlace posts; success closes the screen and posts AddPlaceSuccessEvent.
 */
package com.zenmebex.swiftfinder.component.family;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.bean.SFLocationBean;
import com.zenmebex.base_model.map.map.AddPlaceMap;
import com.zenmebex.base_model.model.NeighbourhoodModel;
import com.zenmebex.base_model.model.PlacesModel;
import com.zenmebex.base_model.response.NeighbourhoodResponse;
import com.zenmebex.base_model.util.CoordinateTransformUtil;
import com.zenmebex.base_model.util.GeocodingResult;
import com.zenmebex.base_model.util.LocalLatLng;
import com.zenmebex.base_model.util.PlaceReqParamUtil;
import com.zenmebex.base_model.util.PoiSearchResultModel;
import com.zenmebex.map.GeoUtils;
import com.zenmebex.map.impl.AddPlaceMapImpl;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.base.EventBusAware;
import com.zenmebex.swiftfinder.component.family.event.AddPlaceSuccessEvent;
import com.zenmebex.swiftfinder.component.family.event.AddWifiSsidEvent;
import com.zenmebex.swiftfinder.component.family.model.NhChartView;
import com.zenmebex.swiftfinder.manager.place.PlaceInfoStore;
import com.zenmebex.swiftfinder.util.AppUtil;
import com.zenmebex.swiftfinder.util.EventTracker;
import com.zenmebex.swiftfinder.util.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class AddPlaceActivity extends BaseActivity implements EventBusAware {

    private static final String TAG = "AddPlaceActivity";

    /**
     * Request code for the place picker opened in onSearchViewClick; it is passed with the result
     * to GeoUtils.parsePlacePickerResult in onActivityResult.
     */
    private static final int AUTOCOMPLETE_START_LOCATION_REQUEST_CODE = 1;

    /**
     * Threshold for refreshWifi, compared against the value returned by GeoUtils.getDistance
     * between the user's location and the map centre.
     */
    public static final int LOCATION_GAP = 20;

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_place)
    ImageView ivPlace;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_address_short)
    TextView tvAddressShort;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.seekbar)
    AppCompatSeekBar seekBar;
    @BindView(R.id.tv_radius)
    TextView tvRadius;
    @BindView(R.id.tv_wifi)
    TextView tvWifi;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.iv_place_radius)
    ImageView ivPlaceRadius;
    @BindView(R.id.nh_view)
    NhView nhView;
    @BindView(R.id.nh_chart_view)
    NhChartView nhChartView;
    @BindView(R.id.ll_sheet_root)
    LinearLayout llSheetRoot;
    /**
     * Drives the neighbourhood chart sheet: onNhClick toggles it, and the chart's close button
     * collapses it.
     */
    private BottomSheetBehavior mBehavior;
    /**
     * Place type sent by createPlace; it starts from the intent extra and is replaced by the popup
     * index 0 to 5 in refreshPlaceIcon.
     */
    private int placeType;

    private AddPlaceMap map;

    /**
     * Stays -1 until a neighbourhood lookup succeeds and is never reset afterwards, so only
     * lookups after the first success show the progress indicator.
     */
    private int  mSafetyLevel = -1;

    private String mNhId;

    /**
     * Handed to the chart on every tap of nhView; before any successful lookup, or after a failed
     * one, the chart receives null.
     */
    private NeighbourhoodModel mNhModel;

    /**
     * The type travels under the "place_type" key, which initData reads back.
     */
    public static void open(Context context, int type) {
        Intent intent = new Intent(context, AddPlaceActivity.class);
        intent.putExtra("place_type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_add_place;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {
        // The map starts with a radius of 100, matching the seek bar's offset of 100 and the
        // initial tvRadius text.
        map = new AddPlaceMapImpl(this, R.id.fragment_map, ivPlaceRadius, 100);
        map.setListener(new AddPlaceMap.OnAddPlaceMapClickListener() {
            @Override
            public void onCameraIdle() {
                setAddress(map.getCurrentLatLng());
                refreshWifi();
            }

            @Override
            public void onLocationChange(LocalLatLng mlaceLatLng) {
                setAddress(mlaceLatLng);
            }
        });
        calculateRadius();
    }

    @Override
    protected void initData() {
        // The default of 5 is the index that showPlaceType gives to the "other" row.
        placeType = getIntent().getIntExtra("place_type", 5);

        tvRadius.setText(getString(R.string.short_meter, 100));
        ivPlace.setBackground(ContextCompat.getDrawable(this, AppUtil.getPlaceIcon(placeType)));
        // An empty or null SSID shows as an empty string, which createPlace then sends as an empty
        // wifi value.
        tvWifi.setText(TextUtils.isEmpty(AppUtil.getWifiSsid(this)) ? "" : AppUtil.getWifiSsid(this));
        initBottomSheet();
    }

    private void initBottomSheet() {
        // The sheet takes two thirds of the screen height, for example 1920 pixels gives 1280.
        // requestLayout makes the new height take effect.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        llSheetRoot.getLayoutParams().height = screenHeight * 2 / 3;
        llSheetRoot.requestLayout();
        mBehavior = BottomSheetBehavior.from(llSheetRoot);
        nhChartView.setOnCloseClickListener(
                () -> mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        );
    }

    private void calculateRadius() {
        // Progress 0 to 900 plus the fixed 100 offset gives radii from 100 to 1000; for example,
        // progress 250 shows and sets 350.
        seekBar.setMax(900);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // the radius starts at 100 meters
                i = i + 100;
                tvRadius.setText(getString(R.string.short_meter, i));
                // The map stores the radius itself, so onStopTrackingTouch can read it back. The
                // circle is redrawn while dragging, but the zoom changes only when the drag ends.
                map.setCurrentProgress(i);
                map.changeRadius();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                EventTracker.trackEvent("click_status", TAG, "placeRadius" + map.getCurrentProgress());
                map.changeZoom();
            }
        });
    }

    @OnClick(R.id.iv_close)
    public void onCloseClick() {
        finish();
    }

    @OnClick({R.id.iv_place, R.id.iv_down})
    public void onPlaceClick() {
        showPlaceType();
    }

    @OnClick(R.id.tv_save)
    public void addPlace() {
        reqAddPlace();
    }

    @OnClick(R.id.iv_map_locator)
    public void onMapLocatorClick() {
        map.mapLocatorClick();
    }

    @OnClick(R.id.nh_view)
    public void onNhClick() {
        // The chart gets the latest model on every tap before the sheet is toggled; any state
        // other than collapsed is treated as open and collapses.
        nhChartView.setNhChartData(mNhModel);
        if (mBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

    }

    @OnClick(R.id.iv_search_view)
    public void onSearchViewClick() {
        EventTracker.trackEvent("click_status", TAG, "placePoiSearch");
        // The picker opens around the current map centre, and the chosen point comes back through
        // onActivityResult.
        GeoUtils.startPlacePickerAt(this, AUTOCOMPLETE_START_LOCATION_REQUEST_CODE, map.getCurrentLatLng());
    }

    @OnClick(R.id.rl_wifi)
    public void onWifiClick() {
        AddWifiSsidActivity.open(this);
    }

    @Subscribe
    public void wifiEvent(AddWifiSsidEvent event){
        // The typed name replaces whatever initData or refreshWifi put there, until the next
        // camera-idle refreshWifi overwrites it again.
        tvWifi.setText(event.getWifiName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        PoiSearchResultModel poiResult = GeoUtils.parsePlacePickerResult(requestCode, resultCode, intent, TAG);
        // On a null result nothing changes. Otherwise the picked point is geocoded directly and
        // the camera moves there without changing zoom.
        if (null == poiResult) {
            return;
        }
        setAddress(new LocalLatLng(poiResult.getLatitude(), poiResult.getLongitude()));
        map.animateCameraWithoutZoom(poiResult.getLatitude(), poiResult.getLongitude());
    }

    /**
     * Holds only the current setAddress chain, so that a newer point or onDestroy can cancel it;
     * the save request is not kept here.
     */
    Subscription subscription;

    @Override
    protected void onDestroy() {
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void setAddress(LocalLatLng loc) {
        // Cancelling the previous chain first means only the latest point's results update the
        // views and the neighbourhood fields.
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // geocode the point and look up its postcode in parallel, then load the neighbourhood
        subscription = Observable.zip(Observable.create(
                new Observable.OnSubscribe<GeocodingResult>() {
                    @Override
                    public void call(Subscriber<? super GeocodingResult> subscriber) {
                        // Both lookups run on the io scheduler and emit one value each; zip
                        // combines them once both have arrived.
                        GeocodingResult geocodingResult = GeoUtils.getGeocodingResult(AddPlaceActivity.this, loc);
                        subscriber.onNext(geocodingResult);
                    }
                }
                ).subscribeOn(Schedulers.io()),
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        String postCode = GeoUtils.getPostcode(loc.getLatitude(), loc.getLongitude());
                        subscriber.onNext(postCode);
                    }
                }).subscribeOn(Schedulers.io()),
                (geocodingResult, code) -> {
                    // The postcode is attached only when both values exist. An empty postcode
                    // leaves the result's own postcode as it was.
                    if (null != geocodingResult && !TextUtils.isEmpty(code)) {
                        geocodingResult.setPostCode(code);
                    }
                    return geocodingResult;
                }
                )
                .compose(RxSchedulers.applySchedulers())
                .map(geocodingResult -> {
                    if (geocodingResult != null) {
                        String address;
                        // The short name prefers the thoroughfare. An empty thoroughfare, or the
                        // literal text "null", falls back to the feature name, and an empty result
                        // falls back to the unknown string.
                        if (TextUtils.isEmpty(geocodingResult.getAddress().getThoroughfare())
                                || "null".equalsIgnoreCase(geocodingResult.getAddress().getThoroughfare())) {
                            address = geocodingResult.getAddress().getFeatureName();
                        } else {
                            address = geocodingResult.getAddress().getThoroughfare();
                        }
                        if (TextUtils.isEmpty(address)) {
                            address = getString(R.string.unknow);
                        }
                        etAddress.setText(address);
                        tvAddressShort.setText(address);

                        // The detail line joins the non-empty feature name, locality and admin
                        // area with ", ". For example, feature "12", an empty locality and admin
                        // "Ontario" give "12, Ontario".
                        StringBuilder sb = new StringBuilder();
                        List<String> list = new ArrayList<>();
                        if (!TextUtils.isEmpty(geocodingResult.getAddress().getFeatureName())) {
                            list.add(geocodingResult.getAddress().getFeatureName());
                        }
                        if (!TextUtils.isEmpty(geocodingResult.getAddress().getLocality())) {
                            list.add(geocodingResult.getAddress().getLocality());
                        }
                        if (!TextUtils.isEmpty(geocodingResult.getAddress().getAdminArea())) {
                            list.add(geocodingResult.getAddress().getAdminArea());
                        }
                        if (list.size() == 0) {
                            sb = new StringBuilder(getString(R.string.unknow));
                        } else {
                            for (int i = 0; i < list.size(); i++) {
                                sb.append(list.get(i));
                                if (i != list.size() - 1) {
                                    sb.append(", ");
                                }
                            }
                        }

                        tvAddressDetail.setText(sb.toString());
                    } else {
                        // A null geocode marks every address view unknown and throws. This skips
                        // the neighbourhood request and goes to the error handler below, which
                        // clears mNhId and mNhModel.
                        nhView.setNhState(-1);
                        etAddress.setText(R.string.unknow);
                        tvAddressShort.setText(R.string.unknow);
                        tvAddressDetail.setText(R.string.unknow);
                        throw new IllegalStateException("no postcode error");

                    }
                    return geocodingResult;
                })
                .flatMap(result -> {
                    if (mSafetyLevel != -1) {
                        nhView.showProgress(true);
                        nhView.setNhState(-1);
                    }
                    // This Location, with an empty provider name, only carries the coordinates
                    // that are sent with the postcode.
                    Location location = new Location("");
                    location.setLatitude(loc.getLatitude());
                    location.setLongitude(loc.getLongitude());
                    Observable<NeighbourhoodResponse> observable = HttpHelper.getApiService().getNeighbourhoodByCode(PlaceReqParamUtil.getNhParam(result.getPostCode(),location)).compose(RxSchedulers.applySchedulers());
                    return observable;
                })
                .subscribe(response -> {
                    nhView.showProgress(false);
                    if (response.success()) {
                        // mNhId is what createPlace sends. When a lookup fails, mNhId and mNhModel
                        // are cleared.
                        mSafetyLevel = response.getNeighbourhood().getSafetyLevel();
                        mNhId = response.getNeighbourhood().getNeighbourhoodId();
                        nhView.setNhState(mSafetyLevel);
                        mNhModel = response.getNeighbourhood();
                    } else {
                        nhView.setNhState(-1);
                        mNhId = null;
                        mNhModel = null;
                    }
                },
                        e -> {
                            nhView.showProgress(false);
                            nhView.setNhState(-1);
                            mNhId = null;
                            mNhModel = null;
                            e.printStackTrace();
                            XlogHelper.logException(TAG, e);

                        }
                );
    }

    private void showPlaceType() {
        // A new popup is built on each tap, anchored below the place icon. Each row passes its
        // index 0 to 5 as the new place type.
        PopupWindow window = new PopupWindow(this);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View conentView = LayoutInflater.from(this).inflate(R.layout.layout_place_type, null);
        window.setContentView(conentView);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.showAsDropDown(ivPlace);
        conentView.findViewById(R.id.tv_home)
                .setOnClickListener(view -> refreshPlaceIcon(window, R.id.tv_home, 0));
        conentView.findViewById(R.id.tv_school)
                .setOnClickListener(view -> refreshPlaceIcon(window, R.id.tv_school, 1));
        conentView.findViewById(R.id.tv_work)
                .setOnClickListener(view -> refreshPlaceIcon(window, R.id.tv_work, 2));
        conentView.findViewById(R.id.tv_gym)
                .setOnClickListener(view -> refreshPlaceIcon(window, R.id.tv_gym, 3));
        conentView.findViewById(R.id.tv_grocery_store)
                .setOnClickListener(view -> refreshPlaceIcon(window, R.id.tv_grocery_store, 4));
        conentView.findViewById(R.id.tv_other)
                .setOnClickListener(view -> refreshPlaceIcon(window, R.id.tv_other, 5));
    }

    private void refreshPlaceIcon(PopupWindow window, int viewId, int position) {
        placeType = position;
        TextView tvType = window.getContentView().findViewById(viewId);
        // The icon comes from the row's top compound drawable (index 1 of left, top, right,
        // bottom). If a row has no top drawable, the icon background is cleared.
        Drawable[] drawables = tvType.getCompoundDrawables();
        ivPlace.setBackground(drawables[1]);
        window.dismiss();
        EventTracker.trackEvent("click_status", TAG, "changePlaceType", placeType + "");
    }

    private void reqAddPlace() {
        // Saving is ignored while the name field is empty.
        if (TextUtils.isEmpty(etAddress.getText())) return;
        showLoading();
        HttpHelper.
                getApiService()
                .placeAdd(PlaceReqParamUtil.placeAdd(createPlace()))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(placeAddResponse -> {
                    hideLoading();

                    // On success the screen closes and AddPlaceSuccessEvent is posted. A failure
                    // is only logged, and the screen stays open for another try.
                    if (placeAddResponse.success()) {
                        finish();
                        EventBus.getDefault().post(new AddPlaceSuccessEvent());

                    } else {
                        XlogHelper.logError(TAG, "add place failed " + placeAddResponse.getErrorMsg());
                    }
                }, throwable -> {
                    hideLoading();
                    throwable.printStackTrace();
                    XlogHelper.logError(TAG, "add place exception " + throwable.toString());
                });
    }

    private PlacesModel createPlace() {
        PlacesModel bean = new PlacesModel();
        // A new place id is taken on every save call.
        bean.setSfPlaceId(PlaceInfoStore.newPlaceId());
        bean.setName(etAddress.getText().toString());
        bean.setAddressName(TextUtils.isEmpty(tvAddressShort.getText()) ? "" : tvAddressShort.getText().toString());
        bean.setAddressDetail(TextUtils.isEmpty(tvAddressDetail.getText()) ? "" : tvAddressDetail.getText().toString());
        // The radius is worked out again from the seek bar with the same 100 offset, not read from
        // the map.
        bean.setRadius(seekBar.getProgress() + 100);
        bean.setType(placeType);
        bean.setNotificationEnable(true);
        bean.setWifi(TextUtils.isEmpty(tvWifi.getText()) ? "" : tvWifi.getText().toString());
        bean.setNeighborhoodId(mNhId);

        SFLocationBean location = new SFLocationBean();
        // Without a map centre, the location is sent as 0, 0.
        if (map.getCurrentLatLng() == null) {
            location.setLa(0);
            location.setLo(0);
        } else {
            double la, lo;
            // In the China region the map coordinates are sent unchanged; elsewhere they are
            // converted from GCJ-02 to WGS-84. The converter takes longitude first and returns
            // longitude at index 0 and latitude at index 1.
            if (AppUtil.isChinaRegion()) {
                la = map.getCurrentLatLng().getLatitude();
                lo = map.getCurrentLatLng().getLongitude();
                location.setLo(lo);
                location.setLa(la);

            } else {
                double[] CoordinateRes;
                CoordinateRes = CoordinateTransformUtil.gcj02towgs84(map.getCurrentLatLng().getLongitude(), map.getCurrentLatLng().getLatitude());
                location.setLa(CoordinateRes[1]);
                location.setLo(CoordinateRes[0]);
            }

        }
        location.setSource(1);
        bean.setLocation(location);
        return bean;
    }

    // only keep the current wifi name when the chosen point is near the user's own location
    private void refreshWifi(){
        // If either location is missing, the Wi-Fi text is left as it was.
        if(map.getMyLocation() == null || map.getCurrentLatLng() == null)
            return;
        double la1 = map.getMyLocation().getLatitude();
        double lo1 = map.getMyLocation().getLongitude();
        double la2 = map.getCurrentLatLng().getLatitude();
        double lo2 = map.getCurrentLatLng().getLongitude();
        double distance = GeoUtils.getDistance(la1,lo1,la2,lo2);
        // A distance above the gap clears the name, for example 35 against 20. At or below the
        // gap, the current SSID is shown.
        if(distance > LOCATION_GAP){
            tvWifi.setText("");
        }else {
            tvWifi.setText(AppUtil.getWifiSsid(this));
        }
    }

}
