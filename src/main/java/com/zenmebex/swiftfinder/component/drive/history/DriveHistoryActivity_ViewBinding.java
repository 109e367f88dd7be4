/*
 * Binds the views of DriveHistoryActivity's layout to its annotated fields and routes clicks on
 * the zoom view and the two arrow views to onZoomClick, onLeftClick and onRightClick. The
 * constructor looks up each view in source and fails if one is absent or of the wrong type. It
 * keeps the three clickable views so unbind can detach their listeners. unbind clears every bound
 * field, each listener and then the target, so a second call throws IllegalStateException.
 */
package com.zenmebex.swiftfinder.component.drive.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class DriveHistoryActivity_ViewBinding<T extends DriveHistoryActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the clickable views only so unbind can detach their listeners.
   */
  private View view2131296602;

  private View view2131296595;

  private View view2131296624;

  @UiThread
  public DriveHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_map_zoom, "field 'ivMapZoom' and method 'onZoomClick'");
    target.ivMapZoom = Utils.castView(view, R.id.iv_map_zoom, "field 'ivMapZoom'", ImageView.class);
    view2131296602 = view;
    // DebouncingOnClickListener ignores a click that comes before the previous debounced click is
    // released, which keeps a fast double tap from stepping the arrows twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onZoomClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onLeftClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view2131296595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onRightClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view2131296624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightClick();
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.ivStartLocator = Utils.findRequiredViewAsType(source, R.id.iv_start_locator, "field 'ivStartLocator'", ImageView.class);
    target.tvStartLocation = Utils.findRequiredViewAsType(source, R.id.tv_start_location, "field 'tvStartLocation'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.ivEndLocator = Utils.findRequiredViewAsType(source, R.id.iv_end_locator, "field 'ivEndLocator'", ImageView.class);
    target.tvEndLocation = Utils.findRequiredViewAsType(source, R.id.tv_end_location, "field 'tvEndLocation'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvMiles = Utils.findRequiredViewAsType(source, R.id.tv_miles, "field 'tvMiles'", TextView.class);
    target.tvMins = Utils.findRequiredViewAsType(source, R.id.tv_mins, "field 'tvMins'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, before it can touch the already-cleared listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the views.
    target.ivMapZoom = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.ivStartLocator = null;
    target.tvStartLocation = null;
    target.tvStartTime = null;
    target.ivEndLocator = null;
    target.tvEndLocation = null;
    target.tvEndTime = null;
    target.tvMiles = null;
    target.tvMins = null;

    // Removing the listeners stops the views from calling back into the activity.
    view2131296602.setOnClickListener(null);
    view2131296602 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
    view2131296624.setOnClickListener(null);
    view2131296624 = null;

    this.target = null;
  }
}
