/*
 * Lists an "All cars" entry followed by the user's own named cars, marks the entry the caller
 * passed in, and on a tap posts a SelectCarEvent with that entry's id, name and 1-based position,
 * then closes. The first entry is a profile built here with an empty object id and the "all cars"
 * name, so an empty id in the event stands for every car.
 */
package com.zenmebex.swiftfinder.component.drive;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.component.deviceadd.CarListAdapter;
import com.zenmebex.swiftfinder.component.drive.event.SelectCarEvent;
import com.zenmebex.swiftfinder.util.EventTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Chooses whose drives the drive records show: all cars first, then the user's own cars. Positions
 * count from 1 (all cars), as the drive records start with. The choice is posted as a
 * SelectCarEvent and the screen closes.
 */
public class AllCarActivity extends BaseActivity {
    private static final String TAG = "AllCarActivity";
    private static final String SELECT_POSITION = "select_position";

    /**
     * selectPosition counts from 1, where 1 is the All cars entry.
     */
    public static void open(Activity activity, int selectPosition) {
        Intent intent = new Intent(activity, AllCarActivity.class);
        intent.putExtra(SELECT_POSITION, selectPosition);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_choose_car;
    }

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this)
                .setTitle(getString(R.string.choose_car))
                .setLeftHtml("&#xe911;")
                .setLeftClickListener(v -> finish())
                .build();
    }

    @Override
    protected void initView() {
        // The shared layout's add-vehicle button is hidden on this screen.
        findViewById(R.id.tv_add_new_vehicle).setVisibility(View.GONE);
        List<SFObjectProfile> cars = new ArrayList<>();
        SFObjectProfile all = new SFObjectProfile();
        all.setObjectId("");
        all.setObjectName(getString(R.string.all_cars));
        cars.add(all);
        for (SFObjectProfile object : DataModel.getInstance().getSfObjectHelper().getSfObjects()) {
            // An object counts as a car when its extended attributes carry car info; shared cars
            // and cars without a name are left out.
            boolean car = object.getExtendedAttributes() != null && object.getExtendedAttributes().getCarInfo() != null;
            if (car && !object.isSharee() && !TextUtils.isEmpty(object.getObjectName())) {
                cars.add(object);
            }
        }
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        CarListAdapter adapter = new CarListAdapter(this, cars);
        // Turns the 1-based position into the adapter's 0-based index; a missing extra defaults to
        // 1, which marks All cars, and 3 marks index 2, the second own car.
        adapter.setSelected(getIntent().getIntExtra(SELECT_POSITION, 1) - 1);
        adapter.setOnItemListener(position -> {
            EventTracker.trackEvent("drive", TAG, "selectCar");
            SFObjectProfile chosen = cars.get(position);
            // position + 1 converts back to the 1-based numbering the caller passed in.
            EventBus.getDefault().post(new SelectCarEvent(chosen.getObjectId(), chosen.getObjectName(), position + 1));
            finish();
        });
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }
}
