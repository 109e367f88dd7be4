/*
 * Shows the add-a-device list limited to what one partner supports. open() passes the partner's
 * supported car-charger and car lists as string extras. initAdapter reads them back, replaces
 * missing ones with empty lists, and hands them to DeviceTypeListAdapter along with the scannable
 * types; the unlock and partner sections are always empty. Like DeviceTypeListActivity, the screen
 * closes when a connect-success or car-update event arrives.
 */
package com.zenmebex.swiftfinder.component.newdiscovery;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_model.event.UpdateCarEvent;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.base.EventBusAware;
import com.zenmebex.swiftfinder.component.newdiscovery.adapter.DeviceTypeListAdapter;
import com.zenmebex.swiftfinder.component.partner.model.ScanTypeModel;
import com.zenmebex.swiftfinder.event.ConnectSuccessEvent;
import com.zenmebex.swiftfinder.manager.DeviceTypeManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PartnerDeviceTypeListActivity extends BaseActivity implements EventBusAware {
    /**
     * Extra keys shared by open() and initAdapter, which must agree on them.
     */
    private static final String SUPPORT_CAR_CHARGER_LIST = "support_car_charger_list";
    private static final String SUPPORT_TAG_LIST = "support_car_list";

    @BindView(R.id.rv_partner_device_type)
    RecyclerView rvPartnerDeviceType;

    @Override
    protected int getContentView() {
        return R.layout.activity_partner_device_type_list;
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
        initAdapter();
    }

    public static void open(Context context, ArrayList<String> partnerSupportCarCharger, ArrayList<String> partnerSupportCar) {
        Intent intent = new Intent(context, PartnerDeviceTypeListActivity.class);
        intent.putStringArrayListExtra(SUPPORT_CAR_CHARGER_LIST, partnerSupportCarCharger);
        intent.putStringArrayListExtra(SUPPORT_TAG_LIST, partnerSupportCar);
        context.startActivity(intent);
    }

    private void initAdapter() {
        List<ScanTypeModel> deviceTypeModels = DeviceTypeManager.getInstance().getScanTypeModels();
        ArrayList<String> partnerSupportCarCharger = getIntent().getStringArrayListExtra(SUPPORT_CAR_CHARGER_LIST);
        ArrayList<String> partnerSupportCar = getIntent().getStringArrayListExtra(SUPPORT_TAG_LIST);
        // A null extra, such as when the activity is started without open(), becomes an empty
        // list, so the adapter never gets a null support list from here.
        if (partnerSupportCarCharger == null) {
            partnerSupportCarCharger = new ArrayList<>();
        }
        if (partnerSupportCar == null) {
            partnerSupportCar = new ArrayList<>();
        }
        // Unlike DeviceTypeListActivity, these sections stay empty in every region.
        List unlockTypeModels = new ArrayList<>();
        List partnerList = new ArrayList<>();

        DeviceTypeListAdapter adapter = new DeviceTypeListAdapter(this, deviceTypeModels, unlockTypeModels, partnerList);
        // The support lists are set after construction and before the adapter is attached to the
        // RecyclerView.
        adapter.setPartnerSupportDevice(partnerSupportCarCharger, partnerSupportCar);
        rvPartnerDeviceType.setLayoutManager(new LinearLayoutManager(this));
        rvPartnerDeviceType.setAdapter(adapter);
    }

    /**
     * Closes on connect success or car update. MAIN mode runs finish() on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectSuccessEvent(ConnectSuccessEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarChargerSuccessEvent(UpdateCarEvent event) {
        finish();
    }
}
