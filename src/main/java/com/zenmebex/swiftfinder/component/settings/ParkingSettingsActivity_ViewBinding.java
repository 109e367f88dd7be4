/*
 * Connects ParkingSettingsActivity's fields and its onClick method to views under a source view.
 * For each clickable id, the constructor finds the view and casts it into the matching activity
 * field where one exists. It also keeps the view in a private field here and attaches a debounced
 * listener that forwards to target.onClick. unbind reverses this: it nulls the activity fields,
 * removes each listener and drops its own view and target references, so it may run only once.
 */
package com.zenmebex.swiftfinder.component.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class ParkingSettingsActivity_ViewBinding<T extends ParkingSettingsActivity> implements Unbinder {
    protected T target;

    /**
     * Each clickable view is kept here only so unbind can detach its listener; the minutes label
     * has no listener and so no slot.
     */
    private View aboutToExpireNotificationView;
    private View autoParkingDetectionView;
    private View expiredNotificationView;
    private View indoorParkingAlertView;
    private View parkingConfNotificationView;
    private View parkingEditReminderView;
    private View resetSnoozeTimeView;
    private View minusView;
    private View plusView;

    /**
     * Runs on the UI thread with the activity and the root of its inflated layout; every lookup
     * below throws if its id is absent from source.
     */
    @UiThread
    public ParkingSettingsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string appears in the exception message if the view is missing; castView
        // then fails if the view is not a SwitchCompat.
        view = Utils.findRequiredView(source, R.id.switchIndoorParkingAlert, "field 'mSwitchIndoorParkingAlert' and method 'onClick'");
        target.mSwitchIndoorParkingAlert = Utils.castView(view, R.id.switchIndoorParkingAlert, "field 'mSwitchIndoorParkingAlert'", SwitchCompat.class);
        indoorParkingAlertView = view;
        // DebouncingOnClickListener ignores further clicks until a posted re-enable runs on the
        // main thread, so a rapid double tap reaches onClick once. The anonymous class captures
        // target, which is why unbind must remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.switchParkingConfNotification, "field 'mSwitchParkingConfNotification' and method 'onClick'");
        target.mSwitchParkingConfNotification = Utils.castView(view, R.id.switchParkingConfNotification, "field 'mSwitchParkingConfNotification'", SwitchCompat.class);
        parkingConfNotificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.switchParkingEditReminder, "field 'mSwitchParkingEditReminder' and method 'onClick'");
        target.mSwitchParkingEditReminder = Utils.castView(view, R.id.switchParkingEditReminder, "field 'mSwitchParkingEditReminder'", SwitchCompat.class);
        parkingEditReminderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // A required lookup with no listener, since the activity only reads and writes this label.
        target.mTextExpireMinutes = Utils.findRequiredViewAsType(source, R.id.textExpireMinutes, "field 'mTextExpireMinutes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.switchAboutToExpireNotification, "field 'mSwitchAboutToExpireNotification' and method 'onClick'");
        target.mSwitchAboutToExpireNotification = Utils.castView(view, R.id.switchAboutToExpireNotification, "field 'mSwitchAboutToExpireNotification'", SwitchCompat.class);
        aboutToExpireNotificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.switchExpiredNotification, "field 'mSwitchExpiredNotification' and method 'onClick'");
        target.mSwitchExpiredNotification = Utils.castView(view, R.id.switchExpiredNotification, "field 'mSwitchExpiredNotification'", SwitchCompat.class);
        expiredNotificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutResetSnoozeTime, "field 'mlayoutResetSnoozeTime' and method 'onClick'");
        target.mlayoutResetSnoozeTime = Utils.castView(view, R.id.layoutResetSnoozeTime, "field 'mlayoutResetSnoozeTime'", RelativeLayout.class);
        resetSnoozeTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The minus and plus buttons reach the same onClick as the switches; the activity tells
        // them apart by view id.
        view = Utils.findRequiredView(source, R.id.btnMinus, "field 'mButtonMinus' and method 'onClick'");
        target.mButtonMinus = Utils.castView(view, R.id.btnMinus, "field 'mButtonMinus'", Button.class);
        minusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPlus, "field 'mButtonPlus' and method 'onClick'");
        target.mButtonPlus = Utils.castView(view, R.id.btnPlus, "field 'mButtonPlus'", Button.class);
        plusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This view has a click binding but no field in the activity, so the reference is kept
        // only here.
        autoParkingDetectionView = Utils.findRequiredView(source, R.id.switchAutoParkingDetection, "method 'onClick'");
        view = autoParkingDetectionView;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind already ran, hence the exception.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the activity's fields drops its references to the views; any later use of them
        // in the activity would throw NullPointerException.
        target.mSwitchIndoorParkingAlert = null;
        target.mSwitchParkingConfNotification = null;
        target.mSwitchParkingEditReminder = null;
        target.mTextExpireMinutes = null;
        target.mSwitchAboutToExpireNotification = null;
        target.mSwitchExpiredNotification = null;
        target.mlayoutResetSnoozeTime = null;
        target.mButtonMinus = null;
        target.mButtonPlus = null;

        // Removing each listener breaks the link from the view back to target through the captured
        // listener.
        indoorParkingAlertView.setOnClickListener(null);
        indoorParkingAlertView = null;
        parkingConfNotificationView.setOnClickListener(null);
        parkingConfNotificationView = null;
        parkingEditReminderView.setOnClickListener(null);
        parkingEditReminderView = null;
        aboutToExpireNotificationView.setOnClickListener(null);
        aboutToExpireNotificationView = null;
        expiredNotificationView.setOnClickListener(null);
        expiredNotificationView = null;
        resetSnoozeTimeView.setOnClickListener(null);
        resetSnoozeTimeView = null;
        minusView.setOnClickListener(null);
        minusView = null;
        plusView.setOnClickListener(null);
        plusView = null;
        autoParkingDetectionView.setOnClickListener(null);
        autoParkingDetectionView = null;

        // Clearing target last makes the guard above reject any further unbind.
        this.target = null;
    }
}
