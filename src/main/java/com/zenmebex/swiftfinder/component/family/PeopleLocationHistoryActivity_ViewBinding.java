/*
 * Connects PeopleLocationHistoryActivity to its layout: it finds six views by ID, stores them in
 * the activity's fields and routes clicks on the two arrows and the zoom button to its handlers.
 * The click listeners ignore rapid repeat taps. unbind reverses all of this and can run only once.
 */
package com.zenmebex.swiftfinder.component.family;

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

public class PeopleLocationHistoryActivity_ViewBinding<T extends PeopleLocationHistoryActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach this view's click listener; view2131296624 holds iv_right,
   * view2131296595 holds iv_left and view2131296602 holds iv_map_zoom.
   */
  private View view2131296624;

  private View view2131296595;

  private View view2131296602;

  @UiThread
  public PeopleLocationHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups, so a layout missing any of these IDs fails at binding rather than leaving
    // a null field.
    target.rvLocation = Utils.findRequiredViewAsType(source, R.id.rv_location, "field 'rvLocation'", RecyclerView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_location_detail, "field 'rlAddress'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_location_address, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onRightClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view2131296624 = view;
    // The arrow and zoom handlers run only through these listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onLeftClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view2131296595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_zoom, "method 'onZoomClick'");
    view2131296602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZoomClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvLocation = null;
    target.rlAddress = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.ivRight = null;
    target.ivLeft = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
    view2131296602.setOnClickListener(null);
    view2131296602 = null;

    this.target = null;
  }
}
