/*
 * Tag page. onCreateView binds the views, inserts a generated-id frame under the placeholder as
 * the map container, then runs initSafety and refresh. refresh repaints battery, range, last seen,
 * ring label, leash icon and mute text from the profile and the BLE device. It runs on resume,
 * after ring or leash changes, and on a BleObjectEvent for this object. The leash dialog reports
 * its choice back through onDistanceChosen, which stores it, sends it to the tag and uploads it.
 */
package com.zenmebex.swiftfinder.component.devicedetail;

import android.bluetooth.BluetoothProfile;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenmebex.base_ble.util.TimeFormatUtil;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.util.UpdateAndSyncApiUtil;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.bus_ble.event.BleObjectEvent;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.dialog.LeashDistanceDialog;
import com.zenmebex.swiftfinder.dialog.SeparationAlertDialog;
import com.zenmebex.swiftfinder.util.EventTracker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Locator page of a tag: battery, where and when it was last seen, the find (ring) button, the
 * separation alert (leash) with its mute state, and the map.
 */
public class TagLocatorFragment extends LocatorFragment implements LeashDistanceDialog.OnDistanceChosenListener {
    /**
     * Label passed to EventTracker with ring and stop-ring clicks.
     */
    private static final String TAG = "TagLocatorFragment";
    TextView mTextBatteryPercent;
    ImageView mImageBattery;
    TextView mTextLastSeen;
    ImageView mImageMapviewHolder;
    ImageView mImageSatelliteStatus;
    ImageView mImageMapViewZoom;
    TextView mFindTextView;
    ImageView ivLeash;
    TextView tvTime;
    TextView tvMuteStatus;
    private Unbinder unbinder;
    /**
     * A new id is generated each time the view is created; mapContainerId returns it to the base
     * showMap.
     */
    private int mMapContainerId;

    public static TagLocatorFragment newInstance(String objectId) {
        TagLocatorFragment fragment = new TagLocatorFragment();
        fragment.setArguments(args(objectId));
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tag_locator, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The map goes under the placeholder picture, in the same frame.
        FrameLayout mapFrame = new FrameLayout(view.getContext());
        // View.generateViewId gives an id that won't clash with the ids generated from resources
        // at build time.
        mMapContainerId = View.generateViewId();
        mapFrame.setId(mMapContainerId);
        ((ViewGroup) mImageMapviewHolder.getParent()).addView(mapFrame, 0,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ivLeash.setOnClickListener(v -> onLeashClick());
        tvMuteStatus.setOnClickListener(v -> onAlertSettingsClick());
        // Runs after binding because both initSafety and refresh use the bound views.
        initSafety();
        refresh();
        return view;
    }

    @Override
    protected void resumeView() {
        refresh();
    }

    @Override
    protected int mapContainerId() {
        return mMapContainerId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding comes after the base has torn down the map.
        unbinder.unbind();
    }

    private BleDevice device() {
        return BluetoothHelper.getInstance().getObject(mObjectId);
    }

    private void refresh() {
        SFObjectProfile p = profile();
        // A null find label means the views aren't bound, so refresh returns early before
        // onCreateView.
        if (p == null || mFindTextView == null) {
            return;
        }
        BleDevice device = device();
        Integer battery = p.getBatteryLevel();
        // Null or ≤ 0 shows "--"; 80 shows "80%".
        mTextBatteryPercent.setText(battery == null || battery <= 0 ? "--" : battery + "%");
        boolean connected = device != null && device.getState() == BluetoothProfile.STATE_CONNECTED;
        if (connected) {
            // CLOSE and MEDIUM have their own text; any other range shows as long.
            switch (device.getController().getRange()) {
                case CLOSE:
                    mTextLastSeen.setText(R.string.things_range_close);
                    break;
                case MEDIUM:
                    mTextLastSeen.setText(R.string.things_range_medium);
                    break;
                default:
                    mTextLastSeen.setText(R.string.things_range_long);
                    break;
            }
        } else {
            mTextLastSeen.setText(R.string.things_out_of_range);
        }
        tvTime.setText(lastSeenText(p));
        mFindTextView.setText(device != null && device.isRinging() ? R.string.dd_stop : R.string.dd_find);
        ivLeash.setImageResource(leashDrawable(leashMode(p)));
        // 0 when there are no extended attributes, which never counts as a future mute.
        long muteUntil = p.getExtendedAttributes() == null ? 0 : p.getExtendedAttributes().getMuteUntilDate();
        // Order of precedence: a mute time still in the future, then a muted controller, then the
        // leash mode's on/off text.
        if (muteUntil > System.currentTimeMillis()) {
            tvMuteStatus.setText(getString(R.string.mute_until, TimeFormatUtil.format(muteUntil, "MMM dd HH:mm")));
        } else if (device != null && device.getController().isMuted()) {
            tvMuteStatus.setText(R.string.dd_muted);
        } else {
            tvMuteStatus.setText(leashMode(p) == 0 ? R.string.dd_alert_off : R.string.dd_alert_on);
        }
    }

    /**
     * A missing leash value counts as mode 0, off.
     */
    private static int leashMode(SFObjectProfile p) {
        return p.getIsLeashed() == null ? 0 : p.getIsLeashed();
    }

    private static int leashDrawable(int mode) {
        // 1 is long distance, 2 nearby, anything else off.
        return mode == 1 ? R.drawable.leash_long_distance : mode == 2 ? R.drawable.leash_nearby : R.drawable.leash_off_new;
    }

    private boolean isMutedUntilLater() {
        SFObjectProfile p = profile();
        // Expects a stored profile; it is only called after refresh has found one.
        return p.getExtendedAttributes() != null && p.getExtendedAttributes().getMuteUntilDate() > System.currentTimeMillis();
    }

    /**
     * Rings the tag, or stops it when it rings. A tag out of range rings as soon as it connects.
     */
    public void onFindBtnClicked() {
        BleDevice device = device();
        if (device == null) {
            showToast(getString(R.string.things_out_of_range));
            return;
        }
        // The same button starts and stops ringing depending on the device's current state.
        if (device.isRinging()) {
            EventTracker.trackEvent("click_status", TAG, "stopRing");
            device.stopRing();
        } else {
            EventTracker.trackEvent("click_status", TAG, "ring");
            device.startRing();
            // The ring is still requested while disconnected; the toast tells the user it will
            // happen once the tag connects.
            if (device.getState() != BluetoothProfile.STATE_CONNECTED) {
                showToast(getString(R.string.dd_ring_when_connected));
            }
        }
        refresh();
    }

    /**
     * Separation alert distance: off, long or short; stored, sent to the tag and uploaded.
     */
    private void onLeashClick() {
        // The dialog gets the current mode, the timed mute state, the id and this fragment as
        // listener.
        LeashDistanceDialog.newInstance(leashMode(profile()), isMutedUntilLater(), mObjectId, this)
                .show(getChildFragmentManager(), "leash_distance");
    }

    @Override
    public void onDistanceChosen(int code, int leashDrawable, int title) {
        SFObjectProfile p = profile();
        // The chosen code is stored and marked dirty before the tag is told and the upload starts.
        p.setIsLeashed(code);
        p.setIsDirty(true);
        DataModel.getInstance().getSfObjectHelper().updateSfObject(p);
        BleDevice device = device();
        if (device != null) {
            device.applyLeashSetting();
        }
        UpdateAndSyncApiUtil.getInstance().actionUpload2(mObjectId);
        // The icon comes straight from the dialog's choice; refresh below sets it again from the
        // stored mode.
        ivLeash.setImageResource(leashDrawable);
        showToast(getString(title));
        refresh();
    }

    /**
     * Alert sensitivity and mute, for a tag this phone knows as a device.
     */
    private void onAlertSettingsClick() {
        // Without a known BLE device the click does nothing.
        if (device() != null) {
            SeparationAlertDialog.newInstance(mObjectId, isMutedUntilLater()).show(getChildFragmentManager(), "separation_alert");
        }
    }

    public void expandMap() {
        // Each map action hides the placeholder first so the map frame beneath shows.
        mImageMapviewHolder.setVisibility(View.GONE);
        showMap();
    }

    public void onSwitch() {
        mImageMapviewHolder.setVisibility(View.GONE);
        // false asks for a route that is not a driving route.
        routeToObject(false);
    }

    public void onZoom() {
        mImageMapviewHolder.setVisibility(View.GONE);
        zoomMap();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleObjectEvent(BleObjectEvent event) {
        // Events for other objects are ignored.
        if (event.getObjectId().equals(mObjectId)) {
            refresh();
        }
    }
}
