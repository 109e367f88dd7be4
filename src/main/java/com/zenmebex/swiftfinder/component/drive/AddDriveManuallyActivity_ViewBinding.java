/*
 * Connects an AddDriveManuallyActivity to its layout. It looks up each required view by id and
 * stores it in the matching activity field. For clickable views it also installs a listener that
 * calls the activity's handler. unbind reverses all of this once and clears every field and
 * listener; a second call throws. The constructor needs the layout already in place, because every
 * lookup demands its view.
 */
package com.zenmebex.swiftfinder.component.drive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class AddDriveManuallyActivity_ViewBinding<T extends AddDriveManuallyActivity> implements Unbinder {
  protected T target;

  /**
   * Views that carry listeners are kept here only so that unbind can detach those listeners.
   */
  private View viewStartDate;
  private View viewEndLocation;
  private View viewStartTime;
  private View viewStartLocation;
  private View viewEndTime;
  private View viewDelete;
  private View viewSave;
  private View viewSubmit;
  private View viewEndDate;

  @UiThread
  public AddDriveManuallyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // This variable is reused for each clickable view: the view is found, cast into its field,
    // remembered, and then given its listener.
    View view;
    // Each lookup throws an IllegalStateException naming the quoted field if the id is absent or
    // the view has the wrong type, so the layout and the fields must stay in step.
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
    // Field names need not match ids: radioGroup comes from rg_category and rvSunCategory from
    // rv_sub_category.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_category, "field 'radioGroup'", RadioGroup.class);
    target.rvSunCategory = Utils.findRequiredViewAsType(source, R.id.rv_sub_category, "field 'rvSunCategory'", RecyclerView.class);
    target.tvStartLocation = Utils.findRequiredViewAsType(source, R.id.tv_start_location, "field 'tvStartLocation'", TextView.class);
    target.tvEndLocation = Utils.findRequiredViewAsType(source, R.id.tv_end_location, "field 'tvEndLocation'", TextView.class);
    // The description names both the field and the handler, so a missing tv_start_date is reported
    // with both.
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onStartDateClick'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    viewStartDate = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a fast double tap reaches onStartDateClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onStartTimeClick'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    viewStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartTimeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onEndDateClick'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    viewEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEndDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onEndTimeClick'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEndTimeClick();
      }
    });
    // Save, submit and delete go through the same debounce, so a fast double tap reaches each
    // handler once rather than twice.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onSaveClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onSubmitClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onDeleteClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
    // tvTips comes from tv_abnormal_tips. Neither tvTips nor llTime gets a click handler.
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_tips, "field 'tvTips'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    // The two location rows are bound for clicks only and fill no activity field, so their views
    // are held only in viewStartLocation and viewEndLocation.
    view = Utils.findRequiredView(source, R.id.rl_start_location, "method 'onStartLocationClick'");
    viewStartLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartLocationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end_location, "method 'onEndLocationClick'");
    viewEndLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEndLocationClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the activity's fields be cleared after this.target has been nulled.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling first means any later unbind hits the check above.
    this.target = null;

    // Dropping every view reference lets the views be collected even if the activity object
    // outlives them.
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
    target.tvStartDate = null;
    target.tvStartTime = null;
    target.tvEndDate = null;
    target.tvEndTime = null;
    target.tvSave = null;
    target.tvSubmit = null;
    target.ivDelete = null;
    target.tvTips = null;
    target.llTime = null;

    // Each listener holds target, so clearing the listeners stops the views from keeping the
    // activity reachable. The remembered views are then dropped as well.
    viewStartDate.setOnClickListener(null);
    viewStartDate = null;
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndDate.setOnClickListener(null);
    viewEndDate = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewStartLocation.setOnClickListener(null);
    viewStartLocation = null;
    viewEndLocation.setOnClickListener(null);
    viewEndLocation = null;
  }
}
