/*
 * Wires an activity's views to its fields and click handlers through ButterKnife. The constructor
 * looks up each required view in the source layout, stores six of them as typed fields on the
 * target, and attaches debounced click listeners to the right, left and map-zoom images that
 * forward to the target's handler methods. unbind must run once, after construction, to null those
 * fields and detach the three listeners so the activity and its views can be released.
 */
package com.zenmebex.swiftfinder.component.locationhistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class LocationHistoryActivity_ViewBinding<T extends LocationHistoryActivity> implements Unbinder {
  protected T target;

  /**
   * Each click view is kept here so unbind can later detach its listener.
   */
  private View ivRightClickView;

  private View ivLeftClickView;

  /**
   * The zoom image has no target field, so this reference is the only way unbind can reach it.
   */
  private View ivMapZoomClickView;

  @UiThread
  public LocationHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rvLocation = Utils.findRequiredViewAsType(source, R.id.rv_location, "field 'rvLocation'", RecyclerView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_location_detail, "field 'rlAddress'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_location_address, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, and the description names both so
    // that a missing view's error points at each of them.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onRightClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightClickView = view;
    // The debouncing listener swallows rapid repeat taps, so a double tap does not fire
    // onRightClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onLeftClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_zoom, "method 'onZoomClick'");
    ivMapZoomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onZoomClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first call set this.target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvLocation = null;
    target.rlAddress = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.ivRight = null;
    target.ivLeft = null;

    // Listeners are removed before the references are dropped, because the anonymous listeners
    // capture target and would otherwise keep it reachable from the views.
    ivRightClickView.setOnClickListener(null);
    ivRightClickView = null;
    ivLeftClickView.setOnClickListener(null);
    ivLeftClickView = null;
    ivMapZoomClickView.setOnClickListener(null);
    ivMapZoomClickView = null;

    this.target = null;
  }
}
