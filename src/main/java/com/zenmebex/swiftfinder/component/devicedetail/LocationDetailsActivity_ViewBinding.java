/*
 * Binds LocationDetailsActivity's grid, two ClearEditText fields, two buttons and floor layout
 * from the content view, and sends clicks on both buttons to its onClick(View). unbind clears
 * those fields, removes the two click listeners through the kept views and nulls target, so a
 * second call throws IllegalStateException.
 */
package com.zenmebex.swiftfinder.component.devicedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.view.ClearEditText;

public class LocationDetailsActivity_ViewBinding<T extends LocationDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove each button's click listener.
   */
  private View viewBtnCancel;

  private View viewBtnSave;

  @UiThread
  public LocationDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    // findRequiredViewAsType fails if the id is missing or the view is not a ClearEditText.
    target.etFloor = Utils.findRequiredViewAsType(source, R.id.et_floor, "field 'etFloor'", ClearEditText.class);
    target.etFloorDetails = Utils.findRequiredViewAsType(source, R.id.et_floor_details, "field 'etFloorDetails'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed so onClick can tell cancel and save apart by id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llFloor = Utils.findRequiredViewAsType(source, R.id.ll_floor, "field 'llFloor'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected because the kept views below are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridview = null;
    target.etFloor = null;
    target.etFloorDetails = null;
    target.btnCancel = null;
    target.btnSave = null;
    target.llFloor = null;

    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;

    // Nulled last so the guard catches any later call.
    this.target = null;
  }
}
