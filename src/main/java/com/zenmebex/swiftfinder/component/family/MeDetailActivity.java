/*
 * Shows the signed-in user's own status: a row of avatars of people who care for the user and may
 * see their location, a static map, the neighbourhood safety state, a hazardous-events panel and
 * an SOS send/cancel button. `initView` filters the people list, and `initData` starts a one-shot
 * location request. When a fix arrives, the screen looks up a postcode, then fetches the
 * neighbourhood from the server, which stores `mNhModel` and calls `refreshNhState` again. SOS
 * state lives in the shared `PeopleHelper` singleton; `refreshSos`, `showMap`, `onResume` and
 * `onSosSend` read it, and `cancelSos` writes the server's reply back into it.
 */
package com.zenmebex.swiftfinder.component.family;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.PeopleHelper;
import com.zenmebex.base_model.bean.SosModel;
import com.zenmebex.base_model.database.UserProfile;
import com.zenmebex.base_model.model.NeighbourhoodModel;
import com.zenmebex.base_model.model.PeopleModel;
import com.zenmebex.base_model.util.PlaceReqParamUtil;
import com.zenmebex.base_model.util.SosReqParamUtil;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.map.GeoUtils;
import com.zenmebex.map.OnceLocationManager;
import com.zenmebex.map.StaticMapUtils;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.component.abroad.SendSosActivity;
import com.zenmebex.swiftfinder.component.family.model.PeoplePermissionModel;
import com.zenmebex.swiftfinder.util.AppUtil;
import com.zenmebex.swiftfinder.util.EventTracker;
import com.zenmebex.swiftfinder.util.RxSchedulers;
import com.zenmebex.swiftfinder.view.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class MeDetailActivity extends BaseActivity {

    private static final String TAG = "MeDetailActivity";
    @BindView(R.id.iv_map)
    RoundedImageView ivMap;
    @BindView(R.id.ll_neighborhood)
    LinearLayout llNeighborhood;
    @BindView(R.id.nh_view)
    NhView nhView;
    @BindView(R.id.rv_visible)
    RecyclerView recyclerView;
    @BindView(R.id.tv_nobody)
    TextView tvNobody;
    @BindView(R.id.tv_sos_title)
    TextView tv_sos_title;
    @BindView(R.id.tv_sos_time)
    TextView tv_sos_time;
    @BindView(R.id.tv_sos_send)
    TextView tv_sos_send;
    @BindView(R.id.ll_hazardous_events)
    LinearLayout ll_hazardous_events;
    private List<PeopleModel> mPeopleCareForMe;
    /**
     * Null until the one-shot location listener fires; `showMap` skips drawing and `onMapClick`
     * passes null until then.
     */
    private Location mLocation;
    /**
     * Null until a neighbourhood request succeeds; a failed request leaves the previous value in
     * place.
     */
    private NeighbourhoodModel mNhModel;
    /**
     * Kept so `cancelSos` can dismiss the confirmation dialog that triggered it.
     */
    private AlertDialog cancelDialog;

    /**
     * Created in `initData` and stopped in `onDestroy`.
     */
    private OnceLocationManager manager;

    /**
     * Takes an `ArrayList` because `putParcelableArrayListExtra` accepts only that type.
     */
    public static void open(Context context, ArrayList<PeopleModel> peopleCareForMe) {
        Intent intent = new Intent(context, MeDetailActivity.class);
        intent.putParcelableArrayListExtra("people_care_for_me", peopleCareForMe);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_me_detail;
    }

    @Override
    protected void initTitle() {
        // The avatar URL is used when set, otherwise the user icon URL; likewise the alias wins
        // over the user name when it is non-empty.
        UserProfile userProfile = DataModel.getInstance().getUserHelper().getUserInfo();
        new NavigationBar.Builder(this).headerUrl(
                TextUtils.isEmpty(userProfile.getAvatar()) ? userProfile.getUserIconUrl()
                        : userProfile.getAvatar()).title(
                TextUtils.isEmpty(userProfile.getAlias()) ? userProfile.getUserName()
                        : userProfile.getAlias()).build();
    }

    @Override
    protected void initView() {
        mPeopleCareForMe = getIntent().getParcelableArrayListExtra("people_care_for_me");
        List<PeopleModel> models = new ArrayList<>();
        // Keeps only people whose permission allows viewing the user's current location; the
        // others do not appear in the row.
        for (PeopleModel peopleModel : mPeopleCareForMe) {
            if (PeoplePermissionModel.getPermission(peopleModel.getPermission())
                    .isViewCurrentLocation()) {
                models.add(peopleModel);
            }
        }
        // With nobody allowed, only the "nobody" text shows and the recycler view gets no adapter.
        if (models.size() == 0) {
            tvNobody.setVisibility(View.VISIBLE);
        } else {
            tvNobody.setVisibility(View.GONE);
            LinearLayoutManager verticalLayout = new LinearLayoutManager(this);
            // The orientation is set to horizontal, so the avatars lie in one row.
            verticalLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(verticalLayout);
            CareForMeAdapter careForMeAdapter = new CareForMeAdapter(R.layout.item_avatar, models);
            careForMeAdapter.bindToRecyclerView(recyclerView);
        }

        // On this first call `mNhModel` is still null, so the neighbourhood view is hidden, and
        // the hazard check runs with `mLocation` still null.
        refreshNhState();
    }

    @Override
    protected void initData() {
        manager = new OnceLocationManager(this);
        // The fix is stored first so the hazard check, the postcode request and the map all use
        // it; the neighbourhood view updates again later, when the async request returns.
        manager.setLocationListener(location -> {

            mLocation = location;
            refreshNhState();
            reqPostalCode(mLocation);
            showMap();
        });
        manager.start();
    }

    // Active SOS shows the SOS map, otherwise a pin at the current location
    private void showMap() {
        // With no fix yet nothing is drawn, even during an active SOS; `onResume` separately draws
        // an active SOS that has its own location.
        if (mLocation == null) return;
        String url = "";
        if (PeopleHelper.getInstance().getSosModel() != null
                && PeopleHelper.getInstance().getSosModel().getSos_status() == 1) {
            // When the SOS is active but carries no location, the SOS-style map is centred on the
            // device's own fix instead.
            if (PeopleHelper.getInstance().getSosModel().getLocation() != null) {
                url = StaticMapUtils.getSosMapUrl(this,
                        PeopleHelper.getInstance().getSosModel().getLocation().getLa(),
                        PeopleHelper.getInstance().getSosModel().getLocation().getLo());
            } else {
                url = StaticMapUtils.getSosMapUrl(this, mLocation.getLatitude(),
                        mLocation.getLongitude());
            }
        } else {
            url =
                    StaticMapUtils.getPinMapUrl(this, mLocation.getLatitude(), mLocation.getLongitude());
        }

        ((RequestBuilder) Glide.with(this).load(url).placeholder(R.drawable.map_placeholder)).into(ivMap);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so changes made in `SendSosActivity` show up. The
        // map is redrawn here only when the SOS status is 1 and the SOS model has a location;
        // otherwise the map keeps its current image.
        refreshSos();
        if (PeopleHelper.getInstance().getSosModel() != null
                && PeopleHelper.getInstance().getSosModel().getSos_status() == 1
                && PeopleHelper.getInstance().getSosModel().getLocation() != null) {
            String url =
                    StaticMapUtils.getSosMapUrl(this,
                            PeopleHelper.getInstance().getSosModel().getLocation().getLa(),
                            PeopleHelper.getInstance().getSosModel().getLocation().getLo());
            ((RequestBuilder) Glide.with(this).load(url).placeholder(R.drawable.map_placeholder)).into(ivMap);
        }
    }

    @Override
    protected void onDestroy() {
        // This assumes `initData` has already created the manager.
        manager.stop();
        super.onDestroy();
    }

    private void refreshNhState() {
        // The safety level drives both the neighbourhood badge and the map border colour.
        if (mNhModel != null) {
            nhView.setVisibility(View.VISIBLE);
            nhView.setNhState(mNhModel.getSafetyLevel());
            ivMap.setBorderColor(AppUtil.getSafetyColor(this, mNhModel.getSafetyLevel()));
        } else {
            nhView.setVisibility(View.GONE);
        }
        // The hazardous-events panel shows whenever `AppUtil.getShootingModel` finds a model for
        // the current location.
        if (AppUtil.getShootingModel(this, mLocation) != null) {
            ll_hazardous_events.setVisibility(View.VISIBLE);
        } else {
            ll_hazardous_events.setVisibility(View.GONE);
        }
    }

    private void refreshSos() {
        SosModel sosModel = PeopleHelper.getInstance().getSosModel();
        // A null model or status 0 shows the idle state with a send button; any other status, not
        // only 1, shows the last send time and a cancel button.
        if (sosModel == null || sosModel.getSos_status() == 0) {
            tv_sos_title.setText("--");
            tv_sos_time.setText("--");
            tv_sos_send.setText(getString(R.string.abroad_sos_me_send));
            tv_sos_send.setBackgroundResource(R.drawable.bg_abroad_sos_me_send);
            tv_sos_send.setTextColor(getResources().getColor(R.color.text_color15));
        } else {
            tv_sos_title.setText("SOS");
            tv_sos_time.setText(getString(R.string.last_send_time,
                    AppUtil.formatTime(this, sosModel.getSos_start_time_ms())));
            tv_sos_send.setText(getString(R.string.abroad_sos_me_cancel));
            tv_sos_send.setBackgroundResource(R.drawable.bg_abroad_sos_me_cancel);
            tv_sos_send.setTextColor(getResources().getColor(R.color.text_color1));
        }
    }

    private void reqPostalCode(Location location) {
        // The postcode lookup runs inside an Observable so that `RxSchedulers` decides which
        // threads it runs on and which thread the results are delivered on.
        Observable.create((Observable.OnSubscribe<String>) emitter -> {
            try {
                emitter.onNext(GeoUtils.getPostcodeAt(this, location.getLatitude(),
                        location.getLongitude()));
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).compose(RxSchedulers.applySchedulers()).subscribe(postCode -> {
            reqNhInfo(postCode, location);
        }, throwable -> {
            // A failed postcode lookup still requests the neighbourhood, with an empty postcode
            // and the location, so the safety state can load anyway.
            reqNhInfo("", location);
            throwable.printStackTrace();
        });
    }

    @OnClick({
            R.id.iv_map
    })
    public void onMapClick() {
        EventTracker.trackEvent("click_status", "MeDetailActivity", "showMeBigMap");
        // Both arguments may still be null if no location fix or neighbourhood reply has arrived
        // yet.
        NeighbourhoodActivity.open(this, mNhModel, mLocation);
    }

    @OnClick({
            R.id.tv_sos_send
    })
    public void onSosSend() {
        SosModel sosModel = PeopleHelper.getInstance().getSosModel();
        if (sosModel == null || sosModel.getSos_status() == 0) {
            // This check reads the people list from `PeopleHelper`, not the list passed in the
            // intent. A null or empty list shows an alert instead of opening the SOS sender.
            if (PeopleHelper.getInstance().getPeopleCareForMeList() == null
                    || PeopleHelper.getInstance().getPeopleCareForMeList().size() == 0) {
                new AlertDialog.Builder(this).setTitle(R.string.alert).setMessage(
                        getString(R.string.abroad_sos_no_people_care_for_me)).setPositiveButton(R.string.okay,
                        null).setCancelable(false).show();
            } else {
                SendSosActivity.open(this);
            }
        } else {
            // With an SOS active, the button asks for confirmation, and only "yes" calls
            // `cancelSos`.
            cancelDialog = new AlertDialog.Builder(this).setMessage(
                    getString(R.string.abroad_sos_me_dialog_disc_cancel)).setPositiveButton(R.string.yes,
                    (dialog, which) -> cancelSos()).setNegativeButton(R.string.no, null).setCancelable(false).show();
        }
    }

    private void cancelSos() {
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }
        showLoading();
        // On success, the SOS model returned by the server replaces the shared one, so
        // `refreshSos` and `showMap` then show the cancelled state. On any failure the old state
        // stays and a toast is shown.
        addSubscription(HttpHelper.getApiService().sosUpdate(
                SosReqParamUtil.sendSosParam(0, null)).compose(RxSchedulers.applySchedulers()).subscribe(resonse -> {
            hideLoading();
            if (resonse.success()) {
                PeopleHelper.getInstance().setSosModel(resonse.getSos());
                refreshSos();
                showMap();
            } else {
                showToast(getString(R.string.send_failed));
                XlogHelper.logError(TAG, "send sos " + resonse.getErrorMsg());
            }
        }, throwable -> {
            hideLoading();
            showToast(getString(R.string.send_failed));
            XlogHelper.logException(TAG, throwable);
        }));
    }

    /**
     * The `mLocation` parameter hides the field of the same name, so this method uses the location
     * captured when the postcode request started.
     */
    private void reqNhInfo(String postCode, Location mLocation) {
        HttpHelper.getApiService().getNeighbourhoodByCode(
                PlaceReqParamUtil.getNhParam(postCode, mLocation)).compose(RxSchedulers.applySchedulers()).subscribe(
                resonse -> {
                    if (resonse.success()) {
                        // Storing the model before refreshing lets the badge and border colour use
                        // the new safety level.
                        mNhModel = resonse.getNeighbourhood();

                        refreshNhState();
                    } else {
                        XlogHelper.logError(TAG,
                                "get neighbourhood failed " + resonse.getErrorMsg());
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    /**
     * Loads each person's avatar URL into the item's image view, and shows the settings-login
     * drawable if the load fails.
     */
    private class CareForMeAdapter extends BaseQuickAdapter<PeopleModel, BaseViewHolder> {

        CareForMeAdapter(int layoutResId, @Nullable List<PeopleModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PeopleModel item) {
            ((RequestBuilder) Glide.with(MeDetailActivity.this).load(item.getAvatar()).error(
                    R.drawable.ic_settings_login)).into((ImageView) helper.getView(R.id.iv_avatar));
        }
    }
}
