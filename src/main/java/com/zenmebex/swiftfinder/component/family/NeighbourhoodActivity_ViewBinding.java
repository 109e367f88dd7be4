/*
 * Connects NeighbourhoodActivity's view fields and click handlers to a view tree. The constructor
 * looks up each required view by id, casts it to the field's type and assigns it to the target. It
 * gives three views debounced click listeners that call onNhClick, onHistoryClick and
 * onHazardousEventsClick. It keeps those clickable views in fields so unbind can remove their
 * listeners. unbind clears every field it set and then the target, so a second call throws.
 */
package com.zenmebex.swiftfinder.component.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.family.model.NhChartView;

public class NeighbourhoodActivity_ViewBinding<T extends NeighbourhoodActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  protected T target;

  private View nhViewClickView;

  private View ivHistoryClickView;

  private View hazardousClickView;

  @UiThread
  public NeighbourhoodActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A required lookup fails with an exception naming the field when the id is missing or the
    // view has the wrong type.
    target.llSheetRoot = Utils.findRequiredViewAsType(source, R.id.ll_sheet_root, "field 'llSheetRoot'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.nh_view, "field 'nhView' and method 'onNhClick'");
    target.nhView = Utils.castView(view, R.id.nh_view, "field 'nhView'", NhView.class);
    nhViewClickView = view;
    // The debounced listener ignores further clicks until its reset runs on the main thread, so a
    // rapid double tap calls onNhClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNhClick();
      }
    });
    target.nhChartView = Utils.findRequiredViewAsType(source, R.id.nh_chart_view, "field 'nhChartView'", NhChartView.class);
    view = Utils.findRequiredView(source, R.id.iv_history_location, "field 'ivHistoryLocation' and method 'onHistoryClick'");
    target.ivHistoryLocation = Utils.castView(view, R.id.iv_history_location, "field 'ivHistoryLocation'", ImageView.class);
    ivHistoryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHistoryClick();
      }
    });
    target.ll_sheet_root_shooting = Utils.findRequiredViewAsType(source, R.id.ll_sheet_root_shooting, "field 'll_sheet_root_shooting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_hazardous_events, "field 'll_hazardous_events' and method 'onHazardousEventsClick'");
    target.ll_hazardous_events = Utils.castView(view, R.id.ll_hazardous_events, "field 'll_hazardous_events'", LinearLayout.class);
    hazardousClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHazardousEventsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llSheetRoot = null;
    target.nhView = null;
    target.nhChartView = null;
    target.ivHistoryLocation = null;
    target.ll_sheet_root_shooting = null;
    target.ll_hazardous_events = null;

    // Removing each listener drops its reference to the target before the view reference itself is
    // cleared.
    nhViewClickView.setOnClickListener(null);
    nhViewClickView = null;
    ivHistoryClickView.setOnClickListener(null);
    ivHistoryClickView = null;
    hazardousClickView.setOnClickListener(null);
    hazardousClickView = null;

    this.target = null;
  }
}
