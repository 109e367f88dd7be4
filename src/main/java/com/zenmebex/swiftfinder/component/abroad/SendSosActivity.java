/*
 * Runs an SOS screen that lists the contacts allowed to receive the user's location on SOS, counts
 * down, and then sends an SOS with the map's current location. initView creates the map before
 * initData builds the avatar row and schedules the countdown. The countdown's finish and the send
 * button both go through onTvSosSendClicked, which cancels the timer first so a manual send is not
 * followed by an automatic one. A successful response is stored in PeopleHelper and shown in
 * SendSosDialog, and a SendSosSuccessEvent delivered through EventBus closes the screen.
 */
package com.zenmebex.swiftfinder.component.abroad;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.PeopleHelper;
import com.zenmebex.base_model.bean.SosModel;
import com.zenmebex.base_model.map.map.SosMap;
import com.zenmebex.base_model.model.PeopleModel;
import com.zenmebex.base_model.util.SosReqParamUtil;
import com.zenmebex.map.impl.SosMapImpl;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.base.EventBusAware;
import com.zenmebex.swiftfinder.component.family.SendSosDialog;
import com.zenmebex.swiftfinder.component.family.model.PeoplePermissionModel;
import com.zenmebex.swiftfinder.event.SendSosSuccessEvent;
import com.zenmebex.swiftfinder.util.RxSchedulers;
import com.zenmebex.swiftfinder.view.SpreadView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SendSosActivity extends BaseActivity implements EventBusAware {
    private static final String TAG = "SendSosActivity";
    @BindView(R.id.wrv_water)
    SpreadView mWaveView;
    @BindView(R.id.rv_people)
    RecyclerView rvPeople;
    @BindView(R.id.tv_count)
    TextView tvCount;

    /**
     * Stays null until the delayed start in initData runs, which is why onDestroy and
     * onTvSosSendClicked check it before cancelling.
     */
    private CountDownTimer countDownTimer;
    /**
     * Seconds shown in tvCount; each tick lowers it by one, so starting from 10 the first tick
     * displays 9.
     */
    int count = 10;
    private SosMap sosMap;

    public static void open(Context context) {
        context.startActivity(new Intent(context, SendSosActivity.class));
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        // Built here, before any send can happen, because onTvSosSendClicked reads the current
        // location from this map; it is given the fl_map container id of the content layout.
        sosMap = new SosMapImpl(this, R.id.fl_map);
    }

    @Override
    protected void initData() {
        // Keeps only people whose permission value maps to a permission that allows sending
        // location on SOS; if none qualify the avatar row is simply empty.
        List<PeopleModel> peopleCareForMeList = PeopleHelper.getInstance().getPeopleCareForMeList();
        List<PeopleModel> newData = new ArrayList<>();
        for (PeopleModel model : peopleCareForMeList) {
            if (PeoplePermissionModel.getPermission(model.getPermission()).isSendLocationWhenSOS()) {
                newData.add(model);
            }
        }

        // Avatars scroll in a single horizontal row.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPeople.setLayoutManager(manager);
        CareForMeAdapter careForMeAdapter = new CareForMeAdapter(R.layout.item_avatar, newData);
        careForMeAdapter.bindToRecyclerView(rvPeople);

        // Start the automatic send countdown after a short delay
        tvCount.postDelayed(() -> {
            // If the user cancelled during the one second delay, no timer is created, so no SOS is
            // sent after the screen has begun closing.
            if (isFinishing()) {
                return;
            }
            countDownTimer = new CountDownTimer(10000, 1000) {
                public void onTick(long millisUntilFinished) {
                    count--;
                    // The shown number is clamped so it never drops below 0, even if count is
                    // lowered past zero.
                    tvCount.setText(String.valueOf(count < 0 ? 0 : count));
                }

                public void onFinish() {
                    // Time ran out without a cancel or manual send, so the SOS is sent
                    // automatically.
                    onTvSosSendClicked();
                }
            };
            countDownTimer.start();
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a pending onFinish from sending an SOS after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected boolean setStatusBar() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_abroad_send_sos;
    }


    @OnClick(R.id.tv_sos_cancel)
    public void onTvSosCancelClicked() {
        finish();
    }

    @OnClick(R.id.tv_sos_send)
    public void onTvSosSendClicked() {
        // Cancelling prevents the countdown's onFinish from sending a second SOS after a manual
        // send.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        showLoading();
        // The location is read once and used both for the request and for the dialog, so both
        // refer to the same point.
        Location location = sosMap.getCurrentLocation();
        addSubscription(HttpHelper.getApiService().sosUpdate(SosReqParamUtil.sendSosParam(1, location)).compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    hideLoading();
                    if (response.success()) {
                        // Stores the returned SOS in the PeopleHelper singleton before showing it.
                        PeopleHelper.getInstance().setSosModel(response.getSos());
                        showMap(location, response.getSos());
                    } else {
                        showToast(getString(R.string.send_failed));
                        XlogHelper.logError(TAG, "send sos " + response.getErrorMsg());
                    }
                }, e -> {
                    hideLoading();
                    showToast(getString(R.string.send_failed));
                    XlogHelper.logException(TAG, e);
                }));
    }

    @Subscribe
    public void onSendSosSuccessEvent(SendSosSuccessEvent event) {
        finish();
    }

    private void showMap(Location location, SosModel data) {
        SendSosDialog newInstance = SendSosDialog.newInstance(location, data);
        // commitAllowingStateLoss lets the dialog be added even if the response arrives after the
        // activity saved its state, where a plain commit would throw; the empty tag means it is
        // not looked up by tag later.
        getSupportFragmentManager().beginTransaction().add(newInstance, "").commitAllowingStateLoss();

    }

    /**
     * Shows each filtered person's avatar with Glide, using the settings login icon as a
     * placeholder while the image loads.
     */
    private class CareForMeAdapter extends BaseQuickAdapter<PeopleModel, BaseViewHolder> {

        CareForMeAdapter(int layoutResId, @Nullable List<PeopleModel> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PeopleModel item) {
            ImageView imageView = helper.getView(R.id.iv_avatar);
            Glide.with(SendSosActivity.this).load(item.getAvatar()).placeholder(R.drawable.ic_settings_login).into(imageView);
        }
    }
}
