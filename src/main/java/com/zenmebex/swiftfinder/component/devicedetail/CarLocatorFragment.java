/*
 * Each refresh reads the stored profile and the live BLE device: connected means driving;
 * otherwise the parked row shows the last-seen place and time. The same refresh fills in the meter
 * text and, when a ParkingController with the voltage feature is present, the latest voltage. It
 * then calls the base class's refreshParking. Refresh runs on view creation, on resume, on a
 * BleObjectEvent for this object and after a timer is set. Picking a timer stores and uploads the
 * expiry and re-arms two alarm reminders. A voltage event can open a warning dialog whose choices
 * store a mute time in preferences.
 */
package com.zenmebex.swiftfinder.component.devicedetail;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenmebex.base_ble.util.TimeFormatUtil;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.util.UpdateAndSyncApiUtil;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.bus_ble.controller.ParkingController;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.bus_ble.event.BleObjectEvent;
import com.zenmebex.bus_ble.event.ParkingShowVoltageWarningEvent;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.dialog.VoltageWarningDialog;
import com.zenmebex.swiftfinder.manager.SettingsStore;
import com.zenmebex.swiftfinder.receiver.ExpiryTimeNotificationReceiver;
import com.zenmebex.swiftfinder.util.EventTracker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;
import java.util.List;

/**
 * Car page for a car with its device: driving or parked (where and since when), the parking meter
 * timer with its reminders, the battery voltage, the parking photo and the map.
 */
public class CarLocatorFragment extends ParkingLocatorFragment {
    private static final String TAG = "CarLocatorFragment";
    /**
     * Meter durations offered, in minutes; 0 clears the timer.
     */
    private static final int[] TIMER_MINUTES = {15, 30, 60, 90, 120, 180, 240, 0};
    TextView tvDrivingTips;
    View view;
    RelativeLayout rlDrivingMode;
    TextView tvVoltage;
    RelativeLayout rlVoltage;
    TextView tvLastParked;
    TextView tvLastParkedTime;
    TextView tvSetTimer;
    RelativeLayout rlParked;
    RelativeLayout rlCarStatus;
    private Unbinder unbinder;
    /**
     * Kept so that a second warning is not opened while one is still showing.
     */
    private VoltageWarningDialog mVoltageDialog;

    public static CarLocatorFragment newInstance(String objectId) {
        CarLocatorFragment fragment = new CarLocatorFragment();
        fragment.setArguments(args(objectId));
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_car_locator, container, false);
        unbinder = ButterKnife.bind(this, root);
        initSafety();
        refresh();
        return root;
    }

    @Override
    protected void resumeView() {
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the views bound in onCreateView; after this, tvSetTimer is null and refresh
        // returns early.
        unbinder.unbind();
    }

    private BleDevice device() {
        return BluetoothHelper.getInstance().getObject(mObjectId);
    }

    private void refresh() {
        SFObjectProfile p = profile();
        // Guards against a missing profile and against events that arrive while no view is bound.
        if (p == null || tvSetTimer == null) {
            return;
        }
        BleDevice device = device();
        // A connected device means the car is being driven; without a device, or when it is not
        // connected, the parked view shows.
        boolean driving = device != null && device.getState() == BluetoothProfile.STATE_CONNECTED;
        rlDrivingMode.setVisibility(driving ? View.VISIBLE : View.GONE);
        rlParked.setVisibility(driving ? View.GONE : View.VISIBLE);
        tvDrivingTips.setText(R.string.dd_driving);
        tvLastParked.setText(lastSeenText(p));
        // A missing or zero last-seen time shows an empty string instead of a time.
        tvLastParkedTime.setText(p.getLastSeenTime() == null || p.getLastSeenTime() == 0 ? ""
                : TimeFormatUtil.format(p.getLastSeenTime(), "HH:mm"));
        // The expiry appears only while it is in the future. Example: expiry 10:45 at 10:30 shows
        // the expires-at-10:45 text; a past or cleared (0) expiry shows the set-timer prompt.
        long expiry = p.getExpiryTime() == null ? 0 : p.getExpiryTime();
        tvSetTimer.setText(expiry > System.currentTimeMillis()
                ? getString(R.string.dd_meter_expires, TimeFormatUtil.format(expiry, "HH:mm"))
                : getString(R.string.dd_set_timer));
        ParkingController controller = device != null && device.getController() instanceof ParkingController
                ? (ParkingController) device.getController() : null;
        boolean voltage = controller != null && controller.hasVoltageFeature();
        rlVoltage.setVisibility(voltage ? View.VISIBLE : View.GONE);
        if (voltage) {
            List<Integer> values = controller.getRecentValues();
            // The last value in the list is shown as the current reading; an empty list shows
            // "--".
            tvVoltage.setText(values.isEmpty() ? "--" : formatVoltage(values.get(values.size() - 1)));
        }
        refreshParking();
    }

    /**
     * Input is tenths of a volt, e.g. 125 gives "12.5 V"; Locale.US keeps the dot as decimal
     * separator on every device.
     */
    static String formatVoltage(int tenths) {
        return String.format(java.util.Locale.US, "%.1f V", tenths / 10f);
    }

    /**
     * Dispatches on view id; any other id does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_take_photo:
                EventTracker.trackEvent("click_status", TAG, "parkingPhoto");
                onParkingPhotoClick();
                break;
            case R.id.tv_set_timer:
                EventTracker.trackEvent("click_status", TAG, "timer");
                chooseTimer();
                break;
            case R.id.imageMapviewHolder:
                showMap();
                break;
            case R.id.imageSatelliteStatus:
                routeToObject(false);
                break;
            case R.id.tv_location_details:
                openLocationDetails();
                break;
            case R.id.imageMapViewZoom:
                zoomMap();
                break;
        }
    }

    public void onLocationDetailCameraClick() {
        takePicture();
    }

    private void chooseTimer() {
        String[] items = new String[TIMER_MINUTES.length];
        // The labels are built in the same order as TIMER_MINUTES, so the tapped index selects the
        // minutes directly; the 0 entry becomes the clear label.
        for (int i = 0; i < items.length; i++) {
            items[i] = TIMER_MINUTES[i] == 0 ? getString(R.string.dd_clear_timer) : getString(R.string.dd_minutes, TIMER_MINUTES[i]);
        }
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.dd_set_timer)
                .setItems(items, (dialog, which) -> setMeterTimer(TIMER_MINUTES[which]))
                .show();
    }

    /**
     * Stores the meter expiry (0 clears it), uploads it and sets the reminders the parking settings
     * ask for: some minutes before, and at the expiry.
     */
    void setMeterTimer(int minutes) {
        SFObjectProfile p = profile();
        // The long multiply keeps large values exact, e.g. 90 minutes adds 5,400,000 ms; 0 stores
        // a cleared timer.
        long expiry = minutes == 0 ? 0 : System.currentTimeMillis() + minutes * 60000L;
        p.setExpiryTime(expiry);
        p.setIsDirty(true);
        DataModel.getInstance().getSfObjectHelper().updateSfObject(p);
        UpdateAndSyncApiUtil.getInstance().actionUpload2(mObjectId);
        // Runs for a cleared timer too, so the old reminders are cancelled.
        scheduleExpiryReminders(getContext(), p, expiry);
        refresh();
    }

    static void scheduleExpiryReminders(Context context, SFObjectProfile p, long expiry) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        SettingsStore settings = SettingsStore.getInstance(context);
        int before = settings.getAboutToExpireMinutes();
        // Building both intents first lets cancel match any reminders set earlier for this object,
        // even when no new ones follow.
        PendingIntent soon = reminder(context, p, 1, context.getString(R.string.dd_meter_about_to_expire, p.getObjectName(), before));
        PendingIntent expired = reminder(context, p, 2, context.getString(R.string.dd_meter_expired, p.getObjectName()));
        alarmManager.cancel(soon);
        alarmManager.cancel(expired);
        // A cleared or past expiry leaves both reminders cancelled.
        if (expiry <= System.currentTimeMillis()) {
            return;
        }
        // The early reminder is set only if it is enabled and still lies ahead. Example: expiry in
        // 10 minutes with a 15-minute lead skips it, while the expiry reminder is still set.
        if (settings.isAboutToExpireNotificationEnabled() && expiry - before * 60000L > System.currentTimeMillis()) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, expiry - before * 60000L, soon);
        }
        if (settings.isExpiredNotificationEnabled()) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, expiry, expired);
        }
    }

    private static PendingIntent reminder(Context context, SFObjectProfile p, int kind, String message) {
        Intent intent = new Intent(context, ExpiryTimeNotificationReceiver.class)
                .putExtra("objectId", p.getObjectId())
                .putExtra("title", context.getString(R.string.dd_parking_meter))
                .putExtra("message", message);
        // The request code comes from the object id plus the kind, so each object has two separate
        // alarms. FLAG_UPDATE_CURRENT replaces the extras of a matching earlier intent with the
        // new message.
        return PendingIntent.getBroadcast(context, (p.getObjectId() + kind).hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleObjectEvent(BleObjectEvent event) {
        // Events for other objects are ignored.
        if (event.getObjectId().equals(mObjectId)) {
            refresh();
        }
    }

    /**
     * A reading outside the healthy range warns once on screen; the user may silence the warning
     * notifications for a while.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoltageEvent(ParkingShowVoltageWarningEvent event) {
        BleDevice device = device();
        List<Integer> values = event.getVoltages();
        if (device == null || !(device.getController() instanceof ParkingController) || values == null
                || values.isEmpty() || getContext() == null) {
            return;
        }
        // Refreshes before deciding on a warning, so the voltage row is current even when no
        // dialog follows.
        refresh();
        ParkingController controller = (ParkingController) device.getController();
        int last = values.get(values.size() - 1);
        // Warns only when the latest reading is too high or too low and no warning dialog is open.
        if (!(controller.isVoltageHigh(last) || controller.isVoltageLow(last))
                || (mVoltageDialog != null && mVoltageDialog.isShowing())) {
            return;
        }
        // Positions 0 and 1 mute for an hour or a day; position 2 only acknowledges.
        List<String> items = Arrays.asList(getString(R.string.dd_mute_warning_hour), getString(R.string.dd_mute_warning_day),
                getString(R.string.okay));
        mVoltageDialog = new VoltageWarningDialog(getContext(), items, getString(R.string.battery_warning),
                getString(controller.isVoltageHigh(last) ? R.string.voltage_too_high_warning_message
                        : R.string.voltage_too_low_warning_message, profile().getObjectName()) + " " + formatVoltage(last));
        mVoltageDialog.setItemClickListener((parent, v, position, id) -> {
            // The mute end is stored per object as now plus one hour or 24 hours; Okay stores
            // nothing.
            long mute = position == 0 ? 3600000L : position == 1 ? 24 * 3600000L : 0;
            if (mute > 0) {
                PreferenceHelper.getInstance(getContext()).putLong(
                        "mute_voltage_unhealthy_notification_until_date_" + mObjectId, System.currentTimeMillis() + mute);
            }
        });
        mVoltageDialog.show();
    }
}
