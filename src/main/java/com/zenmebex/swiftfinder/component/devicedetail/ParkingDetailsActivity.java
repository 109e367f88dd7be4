/*
 * Car screen. initTitle reads the object id from the intent and builds the nav bar; initView
 * depends on that id for profile() and parkingController(). initView builds the tabs: locator,
 * drives and, for FM-capable devices, FM. It also fills the voltage bar row. Voltage updates come
 * through the event bus into showVoltages, which refills the list shared with BarAdapter. The menu
 * opens settings, car editing, the tutorial or delete. onDestroy stops the FM transmitter.
 */
package com.zenmebex.swiftfinder.component.devicedetail;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.AppConfigManager;
import com.zenmebex.base_model.config.CarVoltageLimitModel;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.bus_ble.controller.ParkingController;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.bus_ble.device.BleFmDevice;
import com.zenmebex.bus_ble.event.ParkingShowVoltageWarningEvent;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.base.EventBusAware;
import com.zenmebex.swiftfinder.component.CreateCarActivity;
import com.zenmebex.swiftfinder.component.devicedetail.adapter.BarAdapter;
import com.zenmebex.swiftfinder.component.drive.DriveRecordsFragment;
import com.zenmebex.swiftfinder.component.partner.tutorials.charger.TutorialsCarLocatorActivity;
import com.zenmebex.swiftfinder.component.settings.ParkingSettingsActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * One car: where it is parked (with or without its device), its drives, and the FM transmitter of
 * a device that has one. Cars with a voltage reading show the recent battery voltage as bars.
 */
public class ParkingDetailsActivity extends BaseActivity implements EventBusAware {
    /**
     * Intent extra holding the object id that every lookup on this screen uses.
     */
    public static final String EXTRA_OBJECT_ID = "parking_details_activity_ble_object";

    private String mObjectId;
    private RecyclerView rvVoltage;
    /**
     * Passed to BarAdapter in initView; showVoltages refills this same list and then notifies the
     * adapter instead of handing it a new list.
     */
    private final List<Float> mVoltages = new ArrayList<>();
    private BarAdapter mBarAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_parking_details;
    }

    private SFObjectProfile profile() {
        return DataModel.getInstance().getSfObjectHelper().getSFObjectById(mObjectId);
    }

    /**
     * Null when no BLE device is known for the id or its controller is not a ParkingController.
     */
    private ParkingController parkingController() {
        BleDevice device = BluetoothHelper.getInstance().getObject(mObjectId);
        return device != null && device.getController() instanceof ParkingController
                ? (ParkingController) device.getController() : null;
    }

    @Override
    protected void initTitle() {
        mObjectId = getIntent().getStringExtra(EXTRA_OBJECT_ID);
        SFObjectProfile p = profile();
        new DefaultNavBar.Builder(this)
                .setTitle(p == null ? "" : TextUtils.isEmpty(p.getObjectName()) ? p.getLocalName() : p.getObjectName())
                .setLeftHtml("&#xe911;")
                .setLeftClickListener(v -> finish())
                .setRightText(getString(R.string.dd_more))
                .setRightClickListener(v -> showMenu())
                .build();
    }

    @Override
    protected void initView() {
        // With no stored object the screen closes before any tab is built.
        if (profile() == null) {
            finish();
            return;
        }
        BleDevice device = BluetoothHelper.getInstance().getObject(mObjectId);
        ParkingController controller = parkingController();
        final List<Fragment> pages = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        // The first tab depends on whether a BLE device exists for this car; without one the
        // no-device variant is used.
        pages.add(device != null ? CarLocatorFragment.newInstance(mObjectId) : CarLocatorNoDeviceFragment.newInstance(mObjectId));
        titles.add(getString(R.string.dd_tab_parking));
        pages.add(DriveRecordsFragment.newInstance(mObjectId, true));
        titles.add(getString(R.string.dd_tab_drives));
        // The FM tab needs all three: a BleFmDevice, a ParkingController, and the FM feature, so
        // there are two or three tabs.
        if (device instanceof BleFmDevice && controller != null && controller.hasFmFeature()) {
            pages.add(FmFragment.newInstance(mObjectId));
            titles.add(getString(R.string.dd_tab_fm));
        }
        ViewPager pager = findViewById(R.id.vp_parking_details);
        // Keeps every page alive while swiping, so the tabs aren't recreated.
        pager.setOffscreenPageLimit(pages.size());
        // Pages are built up front; the adapter only hands out list entries by position.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        ((TabLayout) findViewById(R.id.tl_parking_details)).setupWithViewPager(pager);

        rvVoltage = findViewById(R.id.rv_voltage);
        rvVoltage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mBarAdapter = new BarAdapter(mVoltages, this);
        rvVoltage.setAdapter(mBarAdapter);
        // Without a voltage-capable controller the bar row stays hidden for the whole screen.
        if (controller != null && controller.hasVoltageFeature()) {
            showVoltages(controller.getRecentValues());
        } else {
            rvVoltage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Bars between the lowest healthy and the highest healthy 12 V or 24 V reading, whichever band
     * the latest reading is in.
     */
    private void showVoltages(List<Integer> values) {
        // An empty list hides the bars and leaves the old values untouched.
        rvVoltage.setVisibility(values.isEmpty() ? View.GONE : View.VISIBLE);
        if (values.isEmpty()) {
            return;
        }
        int last = values.get(values.size() - 1);
        CarVoltageLimitModel limits = AppConfigManager.getInstance().getCarVoltageLimitPromt();
        // Readings are tenths of a volt (each is divided by 10 below). The latest reading picks
        // the band: 125 (12.5 V) is ≤ 200 and uses the 12 V limits; 245 uses the 24 V limits.
        boolean v12 = last <= 200;
        mBarAdapter.setMaxVoltage((v12 ? limits.getV12High() : limits.getV24High()) / 10f,
                (v12 ? limits.getV12Low() : limits.getV24Low()) / 10f);
        // The status comes from the latest reading alone.
        mBarAdapter.setVoltageStatus(limits.isVoltageHealthy(last) ? "healthy" : "unhealthy");
        mVoltages.clear();
        // Stored as volts, for example 131 becomes 13.1.
        for (int v : values) {
            mVoltages.add(v / 10f);
        }
        mBarAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoltageEvent(ParkingShowVoltageWarningEvent event) {
        ParkingController controller = parkingController();
        // Compares references: the bars update only when the event carries the very list object
        // the controller currently returns; any other list is ignored.
        if (controller != null && controller.hasVoltageFeature() && event.getVoltages() == controller.getRecentValues()) {
            showVoltages(event.getVoltages());
        }
    }

    private void showMenu() {
        // The item order must match the switch cases: 0 settings, 1 edit, 2 tutorial, and any
        // other index is delete.
        String[] items = {getString(R.string.dd_parking_settings), getString(R.string.dd_edit_car),
                getString(R.string.dd_how_it_works), getString(R.string.delete)};
        new AlertDialog.Builder(this).setItems(items, (dialog, which) -> {
            switch (which) {
                case 0:
                    startActivity(new android.content.Intent(this, ParkingSettingsActivity.class));
                    break;
                case 1:
                    CreateCarActivity.open(this, true, mObjectId, null);
                    break;
                case 2:
                    TutorialsCarLocatorActivity.open(this, true);
                    break;
                default:
                    new AlertDialog.Builder(this).setTitle(R.string.warning)
                            .setMessage(getString(R.string.dd_delete_confirm, profile().getObjectName()))
                            .setPositiveButton(R.string.delete, (d, w) -> ThingDetailActivity.delete(this, mObjectId))
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                    break;
            }
        }).show();
    }

    /**
     * The FM page switches the transmitter to FM mode; leaving the car screen switches it back.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller is looked up again here, so nothing is stopped if the device is gone by
        // then.
        ParkingController controller = parkingController();
        if (controller != null && controller.hasFmFeature()) {
            controller.stopFmDevice();
        }
    }
}
