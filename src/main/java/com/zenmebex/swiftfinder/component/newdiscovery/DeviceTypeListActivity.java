/*
 * Shows the add-a-device screen: a list of scannable device types, plus unlock types and partners
 * outside the China region, with an optional shop bar at the bottom. initView decides whether the
 * bar is visible and then builds the adapter from DeviceTypeManager and AppConfigManager data. The
 * screen closes itself when a connect-success or car-update event arrives on the event bus.
 */
package com.zenmebex.swiftfinder.component.newdiscovery;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_model.AppConfigManager;
import com.zenmebex.base_model.Constants;
import com.zenmebex.base_model.event.UpdateCarEvent;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.base.EventBusAware;
import com.zenmebex.swiftfinder.component.helpcenter.GeneralWebViewActivity;
import com.zenmebex.swiftfinder.component.newdiscovery.adapter.DeviceTypeListAdapter;
import com.zenmebex.swiftfinder.component.partner.model.ScanTypeModel;
import com.zenmebex.swiftfinder.event.ConnectSuccessEvent;
import com.zenmebex.swiftfinder.manager.DeviceTypeManager;
import com.zenmebex.swiftfinder.util.AppUtil;
import com.zenmebex.swiftfinder.util.EventTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceTypeListActivity extends BaseActivity implements EventBusAware {
    @BindView(R.id.rv_device_type)
    RecyclerView rvDeviceType;
    @BindView(R.id.rl_buy_now)
    RelativeLayout rlBuyNow;

    public static void open(Context context) {
        Intent intent = new Intent(context, DeviceTypeListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this).setLeftText(getString(R.string.cancel)).setTitle(getString(R.string.add_a_device)).build();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // When the shop entry is off, the list gets new match-parent params with a zero bottom
        // margin so it fills the space the hidden bar would take. The new params carry no
        // RelativeLayout rules, so any positioning from the layout file is replaced.
        if (AppConfigManager.getInstance().isShopEntryOpen()) {
            rlBuyNow.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
            params.bottomMargin = 0;
            rvDeviceType.setLayoutParams(params);
            rlBuyNow.setVisibility(View.GONE);
        }
        // Runs on both branches, after the bar's visibility and the list's params are settled.
        initAdapter();
    }

    private void initAdapter() {
        List<ScanTypeModel> deviceTypeModels = DeviceTypeManager.getInstance().getScanTypeModels();
        // In the China region the unlock and partner sections receive fresh empty lists instead of
        // the managers' data.
        List unlockTypeModels = AppUtil.isChinaRegion() ? new ArrayList<>() : DeviceTypeManager.getInstance().getUnlockTypeModels();
        List partnerList = AppUtil.isChinaRegion() ? new ArrayList<>() : AppConfigManager.getInstance().getPartnerList();
        rvDeviceType.setLayoutManager(new LinearLayoutManager(this));
        DeviceTypeListAdapter adapter = new DeviceTypeListAdapter(this, deviceTypeModels, unlockTypeModels, partnerList);
        rvDeviceType.setAdapter(adapter);
    }


    @OnClick(R.id.tv_buy_a_device)
    public void onBuyClick() {
        // Logs the click, then opens the shop page in the in-app web view, passing the source tag
        // "objectSupportList" to Constants.getShopUrl.
        EventTracker.trackEvent("click_status", "shop", "supportDeviceList");
        GeneralWebViewActivity.open(this, getString(R.string.shop), Constants.getShopUrl("objectSupportList"));
    }

    /**
     * Both subscribers close this screen once a device connects or a car record updates. MAIN
     * thread mode makes finish() run on the UI thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectSuccessEvent(ConnectSuccessEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarChargerSuccessEvent(UpdateCarEvent event) {
        finish();
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_device_type_list;
    }

}
