/*
 * Connects the views of the drive record detail layout to fields of the activity and routes clicks
 * on four of them to its handlers. The constructor looks up each view in the given root and
 * assigns it to the matching target field. For the save, delete, start location and end location
 * views it also installs a click listener and keeps the view in a field of its own. unbind undoes
 * all of this and may run only once per binding, because it clears target and a second call
 * throws.
 */
package com.zenmebex.swiftfinder.component.drive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

/**
 * The type parameter lets a subclass of the activity reuse this binding while target keeps its own
 * type.
 */
public class DriveRecordDetailsActivity_ViewBinding<T extends DriveRecordDetailsActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared at the end of unbind; a null here is how unbind detects a
     * repeated call.
     */
    protected T target;
    /**
     * Keeps the save view after binding only so unbind can remove its click listener; the three
     * fields below do the same for the delete, start location and end location views.
     */
    private View view2131297321;
    private View view2131296573;
    private View view2131296919;
    private View view2131296886;

    /**
     * Must run on the main thread. Each lookup throws with its description string if the id is
     * absent from source or the view is not of the given class, so a layout change that drops or
     * retypes one of these views fails here rather than later.
     */
    @UiThread
    public DriveRecordDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.flMap = Utils.findRequiredViewAsType(source, R.id.fl_map, "field 'flMap'", FrameLayout.class);
        target.rlMap = Utils.findRequiredViewAsType(source, R.id.rl_map, "field 'rlMap'", RelativeLayout.class);
        target.tvDriveMiles = Utils.findRequiredViewAsType(source, R.id.tv_drive_miles, "field 'tvDriveMiles'", TextView.class);
        target.tvDriveTime = Utils.findRequiredViewAsType(source, R.id.tv_drive_time, "field 'tvDriveTime'", TextView.class);
        target.tvDriveMoney = Utils.findRequiredViewAsType(source, R.id.tv_drive_money, "field 'tvDriveMoney'", TextView.class);
        target.ivStartLocator = Utils.findRequiredViewAsType(source, R.id.iv_start_locator, "field 'ivStartLocator'", ImageView.class);
        target.ivEditStart = Utils.findRequiredViewAsType(source, R.id.iv_edit_start, "field 'ivEditStart'", ImageView.class);
        target.ivEndLocator = Utils.findRequiredViewAsType(source, R.id.iv_end_locator, "field 'ivEndLocator'", ImageView.class);
        target.ivEditEnd = Utils.findRequiredViewAsType(source, R.id.iv_edit_end, "field 'ivEditEnd'", ImageView.class);
        target.etParking = Utils.findRequiredViewAsType(source, R.id.et_parking, "field 'etParking'", EditText.class);
        target.etToolls = Utils.findRequiredViewAsType(source, R.id.et_toolls, "field 'etToolls'", EditText.class);
        target.etDriveDetail = Utils.findRequiredViewAsType(source, R.id.et_drive_detail, "field 'etDriveDetail'", EditText.class);
        target.rbBusiness = Utils.findRequiredViewAsType(source, R.id.rb_business, "field 'rbBusiness'", RadioButton.class);
        target.rbPersonal = Utils.findRequiredViewAsType(source, R.id.rb_personal, "field 'rbPersonal'", RadioButton.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_category, "field 'radioGroup'", RadioGroup.class);
        target.rvSunCategory = Utils.findRequiredViewAsType(source, R.id.rv_sub_category, "field 'rvSunCategory'", RecyclerView.class);
        target.tvStartLocation = Utils.findRequiredViewAsType(source, R.id.tv_start_location, "field 'tvStartLocation'", TextView.class);
        target.tvEndLocation = Utils.findRequiredViewAsType(source, R.id.tv_end_location, "field 'tvEndLocation'", TextView.class);
        // The four click views are kept only on this binding, not on the activity, because the
        // activity receives their clicks through its methods.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onSaveClick'");
        view2131297321 = view;
        // The debouncing listener ignores a second click that arrives before the main thread has
        // reset it after the first, so quick repeats do not call onSaveClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onDeleteClick'");
        view2131296573 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_start_location, "method 'onStartLocationClick'");
        view2131296919 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartLocationClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_end_location, "method 'onEndLocationClick'");
        view2131296886 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEndLocationClick();
            }
        });
    }

    /**
     * Subclasses must call super. Nulls every bound field on the activity, detaches the four
     * listeners so the views no longer reach the activity, then clears target; any later use of
     * those fields sees null.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Reached on a second call, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.flMap = null;
        target.rlMap = null;
        target.tvDriveMiles = null;
        target.tvDriveTime = null;
        target.tvDriveMoney = null;
        target.ivStartLocator = null;
        target.ivEditStart = null;
        target.ivEndLocator = null;
        target.ivEditEnd = null;
        target.etParking = null;
        target.etToolls = null;
        target.etDriveDetail = null;
        target.rbBusiness = null;
        target.rbPersonal = null;
        target.radioGroup = null;
        target.rvSunCategory = null;
        target.tvStartLocation = null;
        target.tvEndLocation = null;

        view2131297321.setOnClickListener(null);
        view2131297321 = null;
        view2131296573.setOnClickListener(null);
        view2131296573 = null;
        view2131296919.setOnClickListener(null);
        view2131296919 = null;
        view2131296886.setOnClickListener(null);
        view2131296886 = null;

        this.target = null;
    }
}
