/*
 * Lets the user edit a saved place: the screen starts with a PlacesModel extra, fills the form
 * from it, and keeps the address, Wi-Fi name and neighbourhood safety badge in step with the map.
 * Each time the map camera settles, setAddress reverse-geocodes the centre and fetches a postcode
 * in parallel, then asks the server for the neighbourhood, while refreshWifi decides whether the
 * current SSID still fits the position. The seek bar, place-type popup and Wi-Fi picker change the
 * form. On save, updatePlace writes the form back into the same model and reqUpdate sends it,
 * closing the screen and posting an event on success. mPlaceModel, map, subscription and mNhModel
 * carry state between these steps.
 */
package com.zenmebex.swiftfinder.component.family;

import android.content.Context;
import android.content.Intent;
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
import android.widget.FrameLayout;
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
import com.zenmebex.base_model.map.map.EditPlaceMap;
import com.zenmebex.base_model.model.NeighbourhoodModel;
import com.zenmebex.base_model.model.PlacesModel;
import com.zenmebex.base_model.util.CoordinateTransformUtil;
import com.zenmebex.base_model.util.GeocodingResult;
import com.zenmebex.base_model.util.LocalLatLng;
import com.zenmebex.base_model.util.PlaceReqParamUtil;
import com.zenmebex.base_model.util.PoiSearchResultModel;
import com.zenmebex.map.impl.EditPlaceMapImpl;
import com.zenmebex.map.GeoUtils;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.base.EventBusAware;
import com.zenmebex.swiftfinder.component.family.event.AddPlaceSuccessEvent;
import com.zenmebex.swiftfinder.component.family.event.AddWifiSsidEvent;
import com.zenmebex.swiftfinder.component.family.model.NhChartView;
import com.zenmebex.swiftfinder.util.RxSchedulers;
import com.zenmebex.swiftfinder.util.AppUtil;
import com.zenmebex.swiftfinder.util.EventTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class EditPlaceActivity extends BaseActivity implements EventBusAware {
    private static final String TAG = "AddPlaceActivity";
    /**
     * Compared in refreshWifi with the distance between the device's own location and the map
     * centre.
     */
    public static final int LOCATION_GAP = 20;//wifi与坐标间隔20米有效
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

    @BindView(R.id.rl_map)
    FrameLayout rlMap;
    @BindView(R.id.iv_place_radius)
    ImageView ivPlaceRadius;
    @BindView(R.id.nh_view)
    NhView nhView;
    @BindView(R.id.nh_chart_view)
    NhChartView nhChartView;
    @BindView(R.id.ll_sheet_root)
    LinearLayout llSheetRoot;

    /**
     * Created in initBottomSheet; map clicks and the chart's close button collapse it, and the
     * neighbourhood badge toggles it.
     */
    private BottomSheetBehavior mBehavior;
    /**
     * Stays -1 until the first successful neighbourhood response; setAddress checks it to decide
     * whether to show progress.
     */
    private int mSaftyLevel = -1;
    /**
     * The place being edited; read from the intent in initView and changed in place by updatePlace
     * before it is sent.
     */
    private PlacesModel mPlaceModel;
    private EditPlaceMap map;

    /**
     * Passed to the place picker and matched again in onActivityResult.
     */
    private static final int AUTOCOMPLETE_START_LOCATION_REQUEST_CODE = 1;

    /**
     * The address lookup chain in flight; setAddress cancels it before starting another, and
     * onDestroy cancels it too.
     */
    Subscription subscription;
    /**
     * Place type code from 0 to 5 as assigned in showPlaceType; starts from the model's type in
     * initData.
     */
    private int placeType;

    /**
     * The place travels as the place_model parcelable extra, which initView reads back.
     */
    public static void open(Context context, PlacesModel placeModel) {
        Intent intent = new Intent(context, EditPlaceActivity.class);
        intent.putExtra("place_model", placeModel);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Assumes the extra is present; the lines below dereference mPlaceModel and its location.
        mPlaceModel = getIntent().getParcelableExtra("place_model");
        etAddress.setText(mPlaceModel.getName());
        tvWifi.setText(mPlaceModel.getWifi());
        tvAddressShort.setText(mPlaceModel.getAddressName());
        tvAddressDetail.setText(mPlaceModel.getAddressDetail());
        // The map is built with the stored radius and centre, so it opens on the saved place
        // before the seek bar is touched; ivPlaceRadius is handed to it as well.
        map = new EditPlaceMapImpl(this, R.id.fragment_map, (float) mPlaceModel.getRadius(), new
                LocalLatLng(mPlaceModel.getLocation().getLa(), mPlaceModel.getLocation().getLo()), ivPlaceRadius);
        map.setListener(new EditPlaceMap.OnEditPlaceMapClickListener() {

            @Override
            public void onCameraIdle() {
                // When the camera settles, the centre is reverse-geocoded and the Wi-Fi name is
                // checked again against the new position.
                setAddress(map.getCurrentLatLng());
                refreshWifi();
            }

            @Override
            public void onMapClick() {
                if (mBehavior != null) {
                    mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
        // Must run after map is assigned, because the setProgress call inside can fire the
        // listener that calls into map.
        calculateRadius();

    }

    @Override
    protected void initData() {
        // Relies on mPlaceModel, which initView sets.
        placeType = mPlaceModel.getType();
        // The cast truncates, so a stored radius of 250.7 shows as 250.
        tvRadius.setText(getString(R.string.short_meter, (int) mPlaceModel.getRadius()));

        ivPlace.setBackground(ContextCompat.getDrawable(this, AppUtil.getPlaceIcon(placeType)));

        // Puts the device's current SSID in the label, or an empty string when none is reported.
        tvWifi.setText(TextUtils.isEmpty(AppUtil.getWifiSsid(this)) ? "" : AppUtil.getWifiSsid(this));

        initBottomSheet();
    }

    private void initBottomSheet() {
        int height = getResources().getDisplayMetrics().heightPixels;
        // The sheet takes two thirds of the screen height; integer maths rounds down, so 1920 px
        // gives 1280 px.
        llSheetRoot.getLayoutParams().height = height * 2 / 3;
        llSheetRoot.requestLayout();

        mBehavior = BottomSheetBehavior.from(llSheetRoot);
        nhChartView.setOnCloseClickListener(() -> {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        });
    }

    private void calculateRadius() {
        // The radius range is 100 to 1000: progress 0 to 900 is offset by 100 here and again in
        // updatePlace.
        seekBar.setMax(900);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Example: progress 150 shows and applies a radius of 250.
                progress = 100 + progress;
                tvRadius.setText(getString(R.string.short_meter, progress));
                map.setCurrentProgress(progress);
                map.changeRadius();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Zoom is adjusted only when the drag ends, not on every progress step.
                map.changeZoom();
            }
        });

        // A stored radius of 250 sets progress 150; a radius below 100 gives a negative value that
        // SeekBar clamps to 0. If the result equals the current progress (0 for a radius of 100),
        // the listener does not fire and the label keeps the text from initData.
        seekBar.setProgress(((int) mPlaceModel.getRadius() - 100));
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
        reqUpdate();
    }

    @OnClick(R.id.iv_map_locator)
    public void onMapLocatorClick() {
        map.mapLocatorClick();
    }

    @OnClick(R.id.nh_view)
    public void onNhClick() {
        // mNhModel is null when no neighbourhood was found or the lookup failed; the chart
        // receives it as is.
        nhChartView.setNhChartData(mNhModel);
        // Any state other than collapsed, such as expanded or dragging, collapses the sheet.
        if (mBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @OnClick(R.id.iv_search_view)
    public void onSearchViewClick() {
        EventTracker.trackEvent("click_status", TAG, "placePoiSearch");
        // Opens the place picker near the current map centre; its result arrives in
        // onActivityResult.
        GeoUtils.startPlacePickerAt(this, AUTOCOMPLETE_START_LOCATION_REQUEST_CODE, map
                .getCurrentLatLng());
    }

    @OnClick(R.id.rl_wifi)
    public void onWifiClick() {
        AddWifiSsidActivity.open(this);
    }

    @Subscribe
    public void wifiEvent(AddWifiSsidEvent event) {
        tvWifi.setText(event.getWifiName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == AUTOCOMPLETE_START_LOCATION_REQUEST_CODE) {
            PoiSearchResultModel model = GeoUtils.parsePlacePickerResult
                    (requestCode, resultCode, intent, TAG);
            // A null model means no usable result, so the address and camera stay as they were.
            if (model == null) {
                return;
            }
            // The address lookup starts right away instead of waiting for the camera to settle;
            // the camera then moves without a zoom change.
            setAddress(new LocalLatLng(model.getLatitude(), model.getLongitude()));
            map.animateCameraWithoutZoom(model.getLatitude(), model.getLongitude());
        }
    }

    private void setAddress(LocalLatLng latLng) {
        // Only one lookup runs at a time: a pending one is cancelled, so a slower earlier result
        // cannot overwrite a newer position.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // The reverse-geocode and the postcode lookup each run on an io thread in parallel; zip
        // pairs their single emissions and attaches the postcode when a geocoding result exists.
        subscription = Observable.zip(Observable.create((Observable.OnSubscribe<GeocodingResult>) emitter -> {
            emitter.onNext(GeoUtils.getGeocodingResult(this, latLng));
        }).subscribeOn(Schedulers.io()), Observable.create
                ((Observable.OnSubscribe<String>) emitter -> {
                    emitter.onNext(GeoUtils.getPostcode(latLng.getLatitude(),
                            latLng.getLongitude()));
                }).subscribeOn(Schedulers.io()), (geocodingResult, code) ->

        {
            if (geocodingResult != null) {
                geocodingResult.setPostCode(code);

            }

            return geocodingResult;
        }).compose(RxSchedulers.applySchedulers()).map
                (geocodingResult ->

        {
            if (geocodingResult != null) {
                String mainAddress;
                // The main name is the thoroughfare unless it is empty or the literal text null;
                // then the feature name is used, and the unknown string if that is empty too.
                if (TextUtils.isEmpty(geocodingResult.getAddress().getThoroughfare())
                        || "null".equalsIgnoreCase(geocodingResult.getAddress().getThoroughfare())) {
                    mainAddress = geocodingResult.getAddress().getFeatureName();
                } else {
                    mainAddress = geocodingResult.getAddress().getThoroughfare();
                }

                if (TextUtils.isEmpty(mainAddress)) {
                    mainAddress = getString(R.string.unknow);
                }
                etAddress.setText(mainAddress);
                tvAddressShort.setText(mainAddress);

                // The detail line joins feature name, locality and admin area, skipping empty
                // parts, e.g. 12, Springfield, Ohio; with no parts it becomes the unknown string.
                StringBuilder address = new StringBuilder();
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
                    address = new StringBuilder(getString(R.string.unknow));
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        address.append(list.get(i));
                        if (i != list.size() - 1) {
                            address.append(", ");
                        }
                    }
                }

                tvAddressDetail.setText(address.toString());

            } else {
                // With no geocoding result the labels are reset, and the exception skips the
                // neighbourhood request and lands in the error handler below.
                nhView.setNhState(-1);
                etAddress.setText(R.string.unknow);
                tvAddressShort.setText(R.string.unknow);
                tvAddressDetail.setText(R.string.unknow);
                throw new RuntimeException("no postcode error");
            }

            return geocodingResult;
        }).flatMap(
                geocodingResult -> {
                    // The spinner is shown only once some safety level has already been received.
                    if (mSaftyLevel != -1) {
                        nhView.showProgress(true);
                        nhView.setNhState(-1);
                    }
                    // Wraps the looked-up position in a Location for the request parameters, sent
                    // together with the postcode.
                    Location location = new Location("");
                    location.setLatitude(latLng.getLatitude());
                    location.setLongitude(latLng.getLongitude());


                    return HttpHelper.getApiService()
                            .getNeighbourhoodByCode(PlaceReqParamUtil.getNhParam
                                    (geocodingResult.getPostCode(), location)).compose(RxSchedulers.applySchedulers());

                }).

                        subscribe(response ->

                        {
                            nhView.showProgress(false);

                            if (response.success()) {
                                // Once a level is stored, mSaftyLevel is no longer -1, so later
                                // lookups show progress. A failed response clears mNhModel
                                // while the view shows -1.
                                mSaftyLevel = response.getNeighbourhood().getSafetyLevel();
                                nhView.setNhState(mSaftyLevel);
                                mNhModel = response.getNeighbourhood();
                            } else {
                                nhView.setNhState(-1);
                                mNhModel = null;
                            }
                        }, e ->

                        {
                            // Errors from any step, including the missing-result exception above,
                            // reset the badge and clear the stored neighbourhood.
                            nhView.showProgress(false);
                            nhView.setNhState(-1);
                            mNhModel = null;
                            e.printStackTrace();
                            XlogHelper.logException(TAG, e);
                        });

    }

    /**
     * Last neighbourhood returned by the server, or null; read by onNhClick and by updatePlace for
     * the neighbourhood id.
     */
    private NeighbourhoodModel mNhModel;

    /**
     * Each option passes its own view id and a type code: home 0, school 1, work 2, gym 3, grocery
     * store 4, other 5.
     */
    private void showPlaceType() {
        PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_place_type,
                null);
        popupWindow.setContentView(view);
        // A background drawable, here fully transparent, works with setOutsideTouchable so a touch
        // outside dismisses the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(ivPlace);
        view.findViewById(R.id.tv_home).setOnClickListener(v -> refreshPlaceIcon(popupWindow, R.id.tv_home, 0));
        view.findViewById(R.id.tv_school).setOnClickListener(v ->
                refreshPlaceIcon(popupWindow, R.id.tv_school, 1));
        view.findViewById(R.id.tv_work).setOnClickListener(v ->
                refreshPlaceIcon(popupWindow, R.id.tv_work, 2));
        view.findViewById(R.id.tv_gym).setOnClickListener(v ->
                refreshPlaceIcon(popupWindow, R.id.tv_gym, 3));
        view.findViewById(R.id.tv_grocery_store).setOnClickListener(v ->
                refreshPlaceIcon(popupWindow, R.id.tv_grocery_store, 4));
        view.findViewById(R.id.tv_other).setOnClickListener(v ->
                refreshPlaceIcon(popupWindow, R.id.tv_other, 5));
    }

    /**
     * 刷新地点icon
     *
     * @param popupWindow 弹窗
     * @param type        类型
     */
    private void refreshPlaceIcon(PopupWindow popupWindow, int id, int type) {
        placeType = type;
        // The icon comes from the tapped option itself; index 1 of getCompoundDrawables is the top
        // drawable.
        TextView tvType = popupWindow.getContentView().findViewById(id);
        Drawable[] drawables = tvType.getCompoundDrawables();
        ivPlace.setBackground(drawables[1]);
        popupWindow.dismiss();
    }

    private void reqUpdate() {
        // An empty name cancels the save without any message.
        if (TextUtils.isEmpty(etAddress.getText())) {
            return;
        }
        showLoading();
        HttpHelper.getApiService().placeUpdate(PlaceReqParamUtil.placeUpdate(updatePlace())).compose
                (RxSchedulers.applySchedulers()).subscribe(response -> {
            hideLoading();
            if (response.success()) {
                // The screen closes and AddPlaceSuccessEvent is posted only on success; a failed
                // response is only logged and the form stays open.
                finish();
                EventBus.getDefault().post(new AddPlaceSuccessEvent());

            } else {
                XlogHelper.logError(TAG, "add place failed " + response
                        .getErrorMsg());
            }
        }, e -> {
            hideLoading();
            e.printStackTrace();
            XlogHelper.logError(TAG, "add place exception " + e
                    .toString());
        });
    }

    private PlacesModel updatePlace() {
        // Writes the form into the same model object, so mPlaceModel changes even if the request
        // then fails.
        mPlaceModel.setName(etAddress.getText().toString());
        mPlaceModel.setAddressName(TextUtils.isEmpty(tvAddressShort.getText()) ? "" : tvAddressShort
                .getText().toString());
        mPlaceModel.setAddressDetail(TextUtils.isEmpty(tvAddressDetail.getText()) ? "" : tvAddressDetail
                .getText().toString());
        // Progress 0 to 900 becomes a radius of 100 to 1000.
        mPlaceModel.setRadius(seekBar.getProgress() + 100);
        mPlaceModel.setType(placeType);
        mPlaceModel.setNotificationEnable(true);
        mPlaceModel.setWifi(TextUtils.isEmpty(tvWifi.getText()) ? "" : tvWifi.getText().toString());
        // Without a neighbourhood result the model keeps whatever id it already had.
        if (mNhModel != null) {
            mPlaceModel.setNeighborhoodId(mNhModel.getNeighbourhoodId());
        }
        SFLocationBean location = new SFLocationBean();

        // With no map centre the location is saved as 0, 0.
        if (map.getCurrentLatLng() == null) {
            location.setLa(0);
            location.setLo(0);
        } else {
            if (AppUtil.isChinaRegion()) {
                location.setLa(map.getCurrentLatLng().getLatitude());
                location.setLo(map.getCurrentLatLng().getLongitude());
            } else {
                // Outside the China region the map coordinates are converted from GCJ-02 to
                // WGS-84; the helper takes longitude first and returns longitude at index 0 and
                // latitude at index 1.
                double[] latLng = CoordinateTransformUtil.gcj02towgs84(map.getCurrentLatLng().getLongitude(),
                        map.getCurrentLatLng().getLatitude());
                location.setLa(latLng[1]);
                location.setLo(latLng[0]);
            }
        }
        location.setSource(1);

        mPlaceModel.setLocation(location);
        return mPlaceModel;

    }

    private void refreshWifi() {
        // Needs both the device's location and the map centre; otherwise the label is left
        // unchanged.
        if (map.getMyLocation() != null && map.getCurrentLatLng() != null) {

            // Example: a centre 35 away from the device clears the name, while one 15 away shows
            // the current SSID.
            double distance = GeoUtils.getDistance(map.getMyLocation().getLatitude(),
                    map.getMyLocation().getLongitude
                            (), map.getCurrentLatLng().getLatitude(),
                    map.getCurrentLatLng().getLongitude());
            if (distance > LOCATION_GAP) {//如果距离很远则清空wifi
                tvWifi.setText("");
            } else {
                tvWifi.setText(AppUtil.getWifiSsid(this));
            }
        }
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_add_place;
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending address lookup so its callbacks do not update views after the screen
        // is destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

}
