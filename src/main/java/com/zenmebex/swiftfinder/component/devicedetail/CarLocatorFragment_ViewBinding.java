/*
 * Looks up the child views of a car-locator fragment's layout, stores them in the fragment's
 * fields, and routes their clicks to the fragment's handler methods. The constructor does all the
 * binding at once, and unbind later reverses it. Views that carry a click handler are also kept in
 * private fields of this object, so unbind can detach those listeners even from the one clickable
 * view that has no fragment field. The target reference is the shared state between the two
 * methods: the constructor sets it, and unbind clears it, so a second unbind call fails.
 */
package com.zenmebex.swiftfinder.component.devicedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.view.RoundImageView;

/**
 * The type parameter lets a subclass of CarLocatorFragment be bound with the same code, because
 * every field and handler used here is reached through T.
 */
public class CarLocatorFragment_ViewBinding<T extends CarLocatorFragment> implements Unbinder {
    /**
     * This is non-null from construction until unbind. unbind uses it as the flag that tells
     * whether the bindings are still live.
     */
    protected T target;

    /**
     * Each of the nine private View fields holds one clickable view with a listener installed.
     * They are kept only so unbind can call setOnClickListener(null) on each one.
     */
    private View view2131296646;

    private View view2131297328;

    private View view2131296527;

    private View view2131296528;

    private View view2131297238;

    private View view2131296526;

    private View view2131296635;

    private View view2131296590;

    private View view2131296598;

    @UiThread
    public CarLocatorFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string names both the field and the method. It is used only in the
        // exception message if the view is absent from source.
        view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'ivTakePhoto' and method 'onClick'");
        // castView checks the found view against RoundImageView. A layout that uses a different
        // widget type at this id fails here, not later at use.
        target.ivTakePhoto = Utils.castView(view, R.id.iv_take_photo, "field 'ivTakePhoto'", RoundImageView.class);
        view2131296646 = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not call the
        // handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on, so one onClick method serves six different
                // widgets and can tell them apart by the view it receives.
                target.onClick(v);
            }
        });
        // Views without a handler are looked up and cast in a single call, and no reference to
        // them is kept in this object.
        target.tvDrivingTips = Utils.findRequiredViewAsType(source, R.id.tv_driving_tips, "field 'tvDrivingTips'", TextView.class);
        // The fragment field is literally named view and is bound to the id named view. It is
        // nulled like the others in unbind.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.rlDrivingMode = Utils.findRequiredViewAsType(source, R.id.rl_driving_mode, "field 'rlDrivingMode'", RelativeLayout.class);
        target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tvVoltage'", TextView.class);
        target.rlVoltage = Utils.findRequiredViewAsType(source, R.id.rl_voltage, "field 'rlVoltage'", RelativeLayout.class);
        target.tvLastParked = Utils.findRequiredViewAsType(source, R.id.tv_last_parked, "field 'tvLastParked'", TextView.class);
        target.tvLastParkedTime = Utils.findRequiredViewAsType(source, R.id.tv_last_parked_time, "field 'tvLastParkedTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_set_timer, "field 'tvSetTimer' and method 'onClick'");
        target.tvSetTimer = Utils.castView(view, R.id.tv_set_timer, "field 'tvSetTimer'", TextView.class);
        view2131297328 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlParked = Utils.findRequiredViewAsType(source, R.id.rl_parked, "field 'rlParked'", RelativeLayout.class);
        target.rlCarStatus = Utils.findRequiredViewAsType(source, R.id.rl_car_status, "field 'rlCarStatus'", RelativeLayout.class);
        target.fragmentSFMap = Utils.findRequiredViewAsType(source, R.id.fragmentSFMap, "field 'fragmentSFMap'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.imageMapviewHolder, "field 'imageMapviewHolder' and method 'onClick'");
        target.imageMapviewHolder = Utils.castView(view, R.id.imageMapviewHolder, "field 'imageMapviewHolder'", ImageView.class);
        view2131296527 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageSatelliteStatus, "field 'imageSatelliteStatus' and method 'onClick'");
        target.imageSatelliteStatus = Utils.castView(view, R.id.imageSatelliteStatus, "field 'imageSatelliteStatus'", ImageView.class);
        view2131296528 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_location_details, "field 'tvLocationDetails' and method 'onClick'");
        target.tvLocationDetails = Utils.castView(view, R.id.tv_location_details, "field 'tvLocationDetails'", TextView.class);
        view2131297238 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageMapViewZoom, "field 'imageMapViewZoom' and method 'onClick'");
        target.imageMapViewZoom = Utils.castView(view, R.id.imageMapViewZoom, "field 'imageMapViewZoom'", ImageView.class);
        view2131296526 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutMapWrap = Utils.findRequiredViewAsType(source, R.id.layoutMapWrap, "field 'layoutMapWrap'", RelativeLayout.class);
        // From here on, handlers take no argument, so each view gets its own dedicated fragment
        // method instead of the shared onClick.
        view = Utils.findRequiredView(source, R.id.iv_share_location, "field 'ivShareLocation' and method 'onShareLocationClick'");
        target.ivShareLocation = Utils.castView(view, R.id.iv_share_location, "field 'ivShareLocation'", ImageView.class);
        view2131296635 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareLocationClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_history_location, "field 'ivHistoryLocation' and method 'onLocationHistoryClick'");
        target.ivHistoryLocation = Utils.castView(view, R.id.iv_history_location, "field 'ivHistoryLocation'", ImageView.class);
        view2131296590 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLocationHistoryClick();
            }
        });
        // These three fields keep their snake_case names exactly as declared on the fragment, and
        // they are bound without any listener.
        target.ll_sheet_root_shooting = Utils.findRequiredViewAsType(source, R.id.ll_sheet_root_shooting, "field 'll_sheet_root_shooting'", LinearLayout.class);
        target.iv_safety = Utils.findRequiredViewAsType(source, R.id.iv_safety, "field 'iv_safety'", ImageView.class);
        target.iv_safety_fg = Utils.findRequiredViewAsType(source, R.id.iv_safety_fg, "field 'iv_safety_fg'", ImageView.class);
        // This view has no fragment field, only a handler. view2131296598 is therefore the sole
        // reference to it, and that reference is what lets unbind detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_location_detail_camera, "method 'onLocationDetailCameraClick'");
        view2131296598 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLocationDetailCameraClick();
            }
        });
    }

    /**
     * Subclasses that override unbind must call this implementation, or the fragment fields and
     * listeners remain attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The check comes before any other step. A second call throws here, and so never reaches
        // setOnClickListener on the private view fields, which the first call already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // All 22 bound fragment fields are cleared, so the fragment no longer references views
        // from a layout that may be discarded.
        target.ivTakePhoto = null;
        target.tvDrivingTips = null;
        target.view = null;
        target.rlDrivingMode = null;
        target.tvVoltage = null;
        target.rlVoltage = null;
        target.tvLastParked = null;
        target.tvLastParkedTime = null;
        target.tvSetTimer = null;
        target.rlParked = null;
        target.rlCarStatus = null;
        target.fragmentSFMap = null;
        target.imageMapviewHolder = null;
        target.imageSatelliteStatus = null;
        target.tvLocationDetails = null;
        target.imageMapViewZoom = null;
        target.layoutMapWrap = null;
        target.ivShareLocation = null;
        target.ivHistoryLocation = null;
        target.ll_sheet_root_shooting = null;
        target.iv_safety = null;
        target.iv_safety_fg = null;

        // Each listener is removed before its reference is dropped. Otherwise the view would keep
        // an anonymous listener that still holds the target.
        view2131296646.setOnClickListener(null);
        view2131296646 = null;
        view2131297328.setOnClickListener(null);
        view2131297328 = null;
        view2131296527.setOnClickListener(null);
        view2131296527 = null;
        view2131296528.setOnClickListener(null);
        view2131296528 = null;
        view2131297238.setOnClickListener(null);
        view2131297238 = null;
        view2131296526.setOnClickListener(null);
        view2131296526 = null;
        view2131296635.setOnClickListener(null);
        view2131296635 = null;
        view2131296590.setOnClickListener(null);
        view2131296590 = null;
        view2131296598.setOnClickListener(null);
        view2131296598 = null;

        // This is cleared last. Any later call to unbind then fails the check at the top instead
        // of touching the fields again.
        this.target = null;
    }
}
