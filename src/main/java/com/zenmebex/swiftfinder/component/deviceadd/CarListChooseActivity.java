/*
 * Screen where the user picks an existing car profile, or starts a new one, for the nearby
 * Bluetooth device handed in through the intent. initView builds the filtered profile list and the
 * adapter. The nav bar's Next action stays disabled until a row is tapped, then opens
 * CreateCarActivity with the chosen profile's id. The add-new-vehicle button opens the same screen
 * without an id. Whichever path follows, the screen closes when an UpdateCarEvent arrives through
 * the event bus.
 */
package com.zenmebex.swiftfinder.component.deviceadd;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.event.UpdateCarEvent;
import com.zenmebex.bus_ble.discovery.NearbyBluetoothModel;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.base.EventBusAware;
import com.zenmebex.swiftfinder.component.CreateCarActivity;
import com.zenmebex.swiftfinder.util.EventTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class CarListChooseActivity extends BaseActivity implements EventBusAware {
    /**
     * Intent key under which open stores the device model and initData reads it back as a
     * Serializable.
     */
    private static final String EXTRA_NEARBY_MODEL = "extra_nearby_model";

    private static final String TAG = "CarListChooseActivity";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private List<SFObjectProfile> sfObjectProfiles;
    private CarListAdapter mAdapter;
    private DefaultNavBar navigationBar;
    private NearbyBluetoothModel nearbyBluetoothModel;

    /**
     * The device model travels inside the intent, so it must be serializable.
     */
    public static void open(Context context, NearbyBluetoothModel nearbyBluetoothModel) {
        Intent intent = new Intent(context, CarListChooseActivity.class);
        intent.putExtra(EXTRA_NEARBY_MODEL, nearbyBluetoothModel);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_choose_car;
    }

    @Override
    protected void initTitle() {
        navigationBar = new DefaultNavBar.Builder(this)
                .setTitle(getString(R.string.select_the_vehicle))
                .setRightText(getString(R.string.next))
                .setRightClickable(false)
                .setRightTextColors(ContextCompat.getColor(this, R.color.colorBlack), ContextCompat.getColor(this, R.color.text_color7))
                .setRightClickListener(view -> {
                    EventTracker.trackEvent("drive", TAG, "changeVehicle");
                    // With no selection the tap is still tracked but does nothing else.
                    if (mAdapter.getSelected() == -1) {
                        return;
                    }
                    CreateCarActivity.open(CarListChooseActivity.this, true, sfObjectProfiles.get(mAdapter.getSelected()).getObjectId(), nearbyBluetoothModel);
                })
                .build();

    }

    @Override
    protected void initView() {
        // Only profiles whose id starts with "bp", that have a non-empty name and are not shared
        // with the user are kept, the same rows the adapter shows, so its positions index this
        // list. The adapter reads the first character of the name for its badge.
        Collection<SFObjectProfile> sfObjects = DataModel.getInstance().getSfObjectHelper().getSfObjects();
        sfObjectProfiles = new ArrayList<>();
        for (SFObjectProfile s : sfObjects) {
            //过滤不合法数据
            if (s.getObjectId().startsWith("bp") && !TextUtils.isEmpty(s.getObjectName()) && !s.isSharee()) {
                sfObjectProfiles.add(s);
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CarListAdapter(this, sfObjectProfiles);
        // The listener ignores the position; a tap only enables Next, and the index is read from
        // the adapter when Next is pressed.
        mAdapter.setOnItemListener(position -> navigationBar.setRightClickable(true));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        nearbyBluetoothModel = (NearbyBluetoothModel) getIntent().getSerializableExtra(EXTRA_NEARBY_MODEL);
    }

    @OnClick(R.id.tv_add_new_vehicle)
    public void onAddNewVehicleClicked() {
        EventTracker.trackEvent("drive", TAG, "addNewVehicle");
        // Passing false and a null id opens the car creation screen without an existing profile,
        // unlike the Next path.
        CreateCarActivity.open(this, false, null, nearbyBluetoothModel);
    }

    @Subscribe
    public void onUpdateCarEvent(UpdateCarEvent event) {
        finish();
    }
}
