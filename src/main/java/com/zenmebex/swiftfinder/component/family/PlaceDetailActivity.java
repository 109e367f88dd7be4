/*
 * Shows one saved place from the PlacesModel handed over by open(). It titles the nav bar with the
 * place's name and address and shows the place on a Mapbox map. It then fetches the place's
 * neighbourhood record to fill an indicator view and a chart inside a bottom sheet, and tapping
 * the indicator toggles that sheet. initView and initData both read mPlaceModel, which is only set
 * in initTitle, so that hook has to run before them. The nav bar's right button opens an
 * edit/delete dialog. Deleting the place removes it on the server and in PlaceInfoStore, then
 * posts AddPlaceSuccessEvent so other screens reload.
 */
package com.zenmebex.swiftfinder.component.family;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenmebex.base_core.dialog.AppDialog;
import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.map.map.PlaceDetailMap;
import com.zenmebex.base_model.model.NeighbourhoodModel;
import com.zenmebex.base_model.model.PlacesModel;
import com.zenmebex.base_model.util.PlaceReqParamUtil;
import com.zenmebex.map.impl.MapboxPlaceDetail;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.component.family.event.AddPlaceSuccessEvent;
import com.zenmebex.swiftfinder.component.family.model.NhChartView;
import com.zenmebex.swiftfinder.manager.place.PlaceInfoStore;
import com.zenmebex.swiftfinder.util.EventTracker;
import com.zenmebex.swiftfinder.util.RxSchedulers;

import org.greenrobot.eventbus.EventBus;

public class PlaceDetailActivity extends BaseActivity {

    private static final String TAG = "PlaceDetailActivity";

    /**
     * The extra key "people_model" must match the one read in initTitle, and the place travels as
     * a Parcelable.
     */
    public static void open(Context ctx, PlacesModel place) {
        Intent it = new Intent(ctx, PlaceDetailActivity.class);
        it.putExtra("people_model", place);
        ctx.startActivity(it);
    }

    @BindView(R.id.nh_view)
    NhView nhView;
    @BindView(R.id.nh_chart_view)
    NhChartView nhChartView;

    @BindView(R.id.ll_sheet_root)
    LinearLayout llSheetRoot;
    /**
     * Null until the neighbourhood request succeeds; an unsuccessful or failed request leaves it
     * null.
     */
    private NeighbourhoodModel mNhModel;
    private PlaceDetailMap map;
    private PlacesModel mPlaceModel;
    private BottomSheetBehavior mBehavior;

    @Override
    protected int getContentView() {
        return R.layout.activity_place_detail;
    }


    @Override
    protected void initTitle() {
        // With no "people_model" extra this is null and the getName() call below throws.
        mPlaceModel = getIntent().getParcelableExtra("people_model");
        new DefaultNavBar.Builder(this).setTitle(mPlaceModel.getName())
                .setSubtitle(mPlaceModel.getAddressDetail())
                .setRightHtml("&#xe916;")
                .setRightTextColor(ContextCompat.getColor(this, R.color.text_color2))
                .setRightClickListener((v) -> showDialog()).build();
    }

    @Override
    protected void initView() {
        map = new MapboxPlaceDetail(this, R.id.fragment_map, mPlaceModel);
        // The null check matters because mBehavior is only assigned in initBottomSheet, which runs
        // after this listener is registered.
        map.setListener(() -> {
            if (mBehavior != null) {
                mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
        initBottomSheet();
    }

    private void initBottomSheet() {
        int height = getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams lp = llSheetRoot.getLayoutParams();
        // The sheet is fixed at two thirds of the screen height, multiplied before dividing to
        // keep integer precision: a 1920 px screen gives 1920 * 2 / 3 = 1280 px.
        lp.height = height * 2 / 3;
        llSheetRoot.requestLayout();

        // BottomSheetBehavior.from throws unless llSheetRoot sits in a CoordinatorLayout with a
        // BottomSheetBehavior set in the layout.
        mBehavior = BottomSheetBehavior.from(llSheetRoot);
        nhChartView.setOnCloseClickListener(() -> {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        });
    }


    private void reqNhByNhId() {
        // A response whose success() is false changes nothing, and a transport error only prints a
        // stack trace, so the views keep their layout defaults.
        HttpHelper.getApiService().getNeighbourhoodById(
                PlaceReqParamUtil.getNhByNhIdParam(mPlaceModel.getNeighborhoodId()))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    if (response.success()) {
                        mNhModel = response.getNeighbourhood();
                        nhView.setNhState(mNhModel.getSafetyLevel());
                        nhChartView.setNhChartData(mNhModel);
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    protected void initData() {
        reqNhByNhId();
    }

    @OnClick(R.id.nh_view)
    public void onNhClick() {
        // Pushes the latest model again before toggling; this is null if the request has not
        // succeeded yet.
        nhChartView.setNhChartData(mNhModel);
        // Only a collapsed sheet expands; expanded, dragging, settling or hidden all fall through
        // to collapse.
        if (mBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @OnClick(R.id.iv_map_locator)
    public void movePlace() {
        map.moveCamera();
    }


    private void showDialog() {
        AppDialog dialog = new AppDialog.DialogBuilder(this)
                .setLayout(R.layout.dialog_delete_and_edit)
                .setFullWidth()
                .setFromBottom(true)
                .show();
        // Editing replaces this screen: EditPlaceActivity is started and this activity finished.
        dialog.setOnClickListener(R.id.tv_edit, (v) -> {
            EventTracker.trackEvent("click_status", TAG, "editPlace");
            EditPlaceActivity.open(this, mPlaceModel);
            finish();
            dialog.dismiss();

        });
        dialog.setOnClickListener(R.id.tv_delete, (v) -> {
            EventTracker.trackEvent("click_status", TAG, "delPlace");
            reqDeletePlace();
            dialog.dismiss();
        });
        dialog.setOnClickListener(R.id.tv_cancel, (v) -> dialog.dismiss());

    }

    private void reqDeletePlace() {
        // The loading indicator is hidden on both the response and the error path.
        showLoading();
        HttpHelper.getApiService().placeDelete(PlaceReqParamUtil.placeDelete(mPlaceModel.getSfPlaceId())).compose(RxSchedulers.applySchedulers()).subscribe((resp) -> {
            hideLoading();
            if (resp.success()) {
                // The local store is updated before the event is posted, so subscribers that read
                // PlaceInfoStore no longer see the deleted place.
                PlaceInfoStore.getInstance().removePlace(mPlaceModel);
                EventBus.getDefault().post(new AddPlaceSuccessEvent());
                finish();
            } else {
                // A rejected delete is only logged, and the activity stays open showing the place.
                XlogHelper.logError(TAG, "delete place failed  " + resp.getErrorMsg());
            }
        }, (e) -> {
            hideLoading();
            e.printStackTrace();
        });
    }
}
