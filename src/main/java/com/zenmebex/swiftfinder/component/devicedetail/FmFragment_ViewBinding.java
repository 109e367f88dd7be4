/*
 * Binds FmFragment's seven view fields from its layout and sends clicks on the two arrow layouts
 * and the save button to its single onClick(View), which switches on the view id. unbind can run
 * once: it clears those fields, detaches the three click listeners through the kept views and then
 * nulls target, so a second call throws.
 */
package com.zenmebex.swiftfinder.component.devicedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class FmFragment_ViewBinding<T extends FmFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from each clickable view.
   */
  private View viewLlRightArrow;

  private View viewLlLeftArrow;

  private View viewBtnSave;

  @UiThread
  public FmFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etFm = Utils.findRequiredViewAsType(source, R.id.et_fm, "field 'etFm'", EditText.class);
    target.ivRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'ivRightArrow'", ImageView.class);
    // FmFragment later adds long-click and touch listeners to this same layout; the click listener
    // set here is separate from them.
    view = Utils.findRequiredView(source, R.id.ll_right_arrow, "field 'llRightArrow' and method 'onClick'");
    target.llRightArrow = Utils.castView(view, R.id.ll_right_arrow, "field 'llRightArrow'", LinearLayout.class);
    viewLlRightArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so onClick can tell the arrows and save apart by id.
        target.onClick(v);
      }
    });
    target.ivLeftArrow = Utils.findRequiredViewAsType(source, R.id.iv_left_arrow, "field 'ivLeftArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_left_arrow, "field 'llLeftArrow' and method 'onClick'");
    target.llLeftArrow = Utils.castView(view, R.id.ll_left_arrow, "field 'llLeftArrow'", LinearLayout.class);
    viewLlLeftArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    target.llSmartCarSetting = Utils.findRequiredViewAsType(source, R.id.ll_smart_car_setting, "field 'llSmartCarSetting'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected because the kept views below are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etFm = null;
    target.ivRightArrow = null;
    target.llRightArrow = null;
    target.ivLeftArrow = null;
    target.llLeftArrow = null;
    target.btnSave = null;
    target.llSmartCarSetting = null;

    viewLlRightArrow.setOnClickListener(null);
    viewLlRightArrow = null;
    viewLlLeftArrow.setOnClickListener(null);
    viewLlLeftArrow = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;

    // Nulled last so the guard rejects any later call.
    this.target = null;
  }
}
