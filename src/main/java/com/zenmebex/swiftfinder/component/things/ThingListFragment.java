/*
 * Lists the user's stored objects of a single kind, either cars or all the others, with a state
 * line and signal icon for each. refresh is the single path that builds the list. It filters the
 * database objects by kind, sorts them newest first and hands them to the adapter, then toggles
 * the empty text. It runs when the view is created, on resume, when the fragment is shown, and on
 * each BLE, login, add or query event. The adapter reads each object's live BLE device at bind
 * time, and a row tap opens a detail screen named by class string.
 */
package com.zenmebex.swiftfinder.component.things;

import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.event.AddActionSuccessAction;
import com.zenmebex.base_model.event.LoginSuccessByDevicesEvent;
import com.zenmebex.base_model.event.QueryObjectEvent;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.bus_ble.controller.SFController;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.bus_ble.event.BleObjectEvent;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseFragment;
import com.zenmebex.swiftfinder.base.EventBusAware;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Things and cars tabs of the main screen: the user's objects of one kind from the local database,
 * each with its connection state and range. A row opens the object's detail screen; the button
 * below opens the add-a-device flow.
 */
public class ThingListFragment extends BaseFragment implements EventBusAware {
    public static final String TYPE_TAG = "device_tag";
    /**
     * The car tab keeps only objects with car info. Any other type value, including TYPE_TAG,
     * keeps only objects without it.
     */
    public static final String TYPE_CAR = "device_car";
    private static final String ARG_TYPE = "type";

    private String type;
    private TextView tvEmpty;
    /**
     * Created once per fragment, so the same adapter is attached to each new RecyclerView built in
     * onCreateView.
     */
    private final ThingAdapter adapter = new ThingAdapter();

    public static ThingListFragment newInstance(String type) {
        ThingListFragment fragment = new ThingListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments, or a missing type key, default to the tag list.
        type = getArguments() == null ? TYPE_TAG : getArguments().getString(ARG_TYPE, TYPE_TAG);
        View view = inflater.inflate(R.layout.fragment_thing_list, container, false);
        RecyclerView rvThings = view.findViewById(R.id.rv_things);
        rvThings.setLayoutManager(new LinearLayoutManager(getContext()));
        rvThings.setAdapter(adapter);
        tvEmpty = view.findViewById(R.id.tv_empty);
        view.findViewById(R.id.btn_add_thing).setOnClickListener(v -> startActivity(new Intent()
                .setClassName(requireContext(), "com.zenmebex.swiftfinder.component.newdiscovery.DeviceTypeListActivity")));
        // This runs after tvEmpty is assigned, because refresh does nothing while tvEmpty is still
        // null.
        refresh();
        return view;
    }

    @Override
    protected void resumeView() {
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleObjectEvent(BleObjectEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessByDevicesEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServerAdded(AddActionSuccessAction event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onObjectsQueried(QueryObjectEvent event) {
        refresh();
    }

    /** Objects of this tab's kind, newest first. A car is an object with car info. */
    private void refresh() {
        // Events can arrive before the view exists; this guard skips the rebuild until
        // onCreateView has run.
        if (tvEmpty == null) {
            return;
        }
        List<SFObjectProfile> things = new ArrayList<>();
        for (SFObjectProfile profile : DataModel.getInstance().getSfObjectHelper().getSfObjects()) {
            // An object is kept when its car status matches the tab. On the car tab, true == true
            // keeps a car; on the tag tab, false == false keeps a non-car.
            if (TYPE_CAR.equals(type) == isCar(profile)) {
                things.add(profile);
            }
        }
        // Compares b before a, so the order is newest first. A null created time counts as 0, so
        // those objects sort last.
        Collections.sort(things, (a, b) -> Long.compare(time(b.getCreatedTime()), time(a.getCreatedTime())));
        adapter.setThings(things);
        tvEmpty.setVisibility(things.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static boolean isCar(SFObjectProfile profile) {
        // A car needs both non-null extended attributes and non-null car info.
        return profile.getExtendedAttributes() != null && profile.getExtendedAttributes().getCarInfo() != null;
    }

    private static long time(Long value) {
        return value == null ? 0 : value;
    }

    /** The state line and the signal icon (0 = none) of an object, from its BLE device if any. */
    private String stateText(SFObjectProfile profile) {
        // The lost flag is checked before the connection, so a lost object reads as lost even
        // while connected; a null flag counts as not lost.
        if (Boolean.TRUE.equals(profile.getIsLost())) {
            return getString(R.string.things_lost);
        }
        BleDevice device = BluetoothHelper.getInstance().getObject(profile.getObjectId());
        // No BLE device, or any state other than connected, reads as out of range.
        if (device == null || device.getState() != BluetoothProfile.STATE_CONNECTED) {
            return getString(R.string.things_out_of_range);
        }
        // Close, medium and long each have a text; any other range falls back to out of range.
        switch (device.getController().getRange()) {
            case CLOSE:
                return getString(R.string.things_range_close);
            case MEDIUM:
                return getString(R.string.things_range_medium);
            case LONG:
                return getString(R.string.things_range_long);
            default:
                return getString(R.string.things_out_of_range);
        }
    }

    /**
     * Close maps to signal_4, medium to signal_3 and long to signal_2. A disconnected device or
     * any other range gives 0, meaning no icon.
     */
    private static int signalIcon(SFObjectProfile profile) {
        BleDevice device = BluetoothHelper.getInstance().getObject(profile.getObjectId());
        if (device == null || device.getState() != BluetoothProfile.STATE_CONNECTED) {
            return 0;
        }
        SFController.Range range = device.getController().getRange();
        return range == SFController.Range.CLOSE ? R.drawable.signal_4
                : range == SFController.Range.MEDIUM ? R.drawable.signal_3
                : range == SFController.Range.LONG ? R.drawable.signal_2 : 0;
    }

    /**
     * Tags open the thing detail screen, cars the parking detail screen, each with the object id.
     * These screens and the add-a-device screen are named by component, so the main screen does not
     * depend on the classes of the device flows.
     */
    private void openDetail(SFObjectProfile profile) {
        Intent intent = new Intent();
        // The two detail screens expect the object id under different extra keys.
        if (isCar(profile)) {
            intent.setClassName(requireContext(), "com.zenmebex.swiftfinder.component.devicedetail.ParkingDetailsActivity");
            intent.putExtra("parking_details_activity_ble_object", profile.getObjectId());
        } else {
            intent.setClassName(requireContext(), "com.zenmebex.swiftfinder.component.devicedetail.ThingDetailActivity");
            intent.putExtra("object_id", profile.getObjectId());
        }
        startActivity(intent);
    }

    private class ThingAdapter extends RecyclerView.Adapter<ThingHolder> {
        private List<SFObjectProfile> things = new ArrayList<>();

        /**
         * The given list is kept as is, not copied, and every row is redrawn.
         */
        void setThings(List<SFObjectProfile> things) {
            this.things = things;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ThingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ThingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thing, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ThingHolder holder, int position) {
            SFObjectProfile profile = things.get(position);
            String name = profile.getObjectName();
            // An empty object name falls back to the device's local name.
            holder.tvName.setText(TextUtils.isEmpty(name) ? profile.getLocalName() : name);
            holder.tvState.setText(stateText(profile));
            int icon = signalIcon(profile);
            // Icon 0 clears the image, so a recycled row does not keep another object's signal.
            if (icon == 0) {
                holder.ivSignal.setImageDrawable(null);
            } else {
                holder.ivSignal.setImageResource(icon);
            }
            // The listener captures the profile bound to this row, so a tap opens that object even
            // after later rebinds elsewhere.
            holder.itemView.setOnClickListener(v -> openDetail(profile));
        }

        @Override
        public int getItemCount() {
            return things.size();
        }
    }

    private static class ThingHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvState;
        final ImageView ivSignal;

        /**
         * Looks up the three row views once per holder, so binding does not repeat findViewById.
         */
        ThingHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_thing_name);
            tvState = itemView.findViewById(R.id.tv_thing_state);
            ivSignal = itemView.findViewById(R.id.iv_thing_signal);
        }
    }
}
