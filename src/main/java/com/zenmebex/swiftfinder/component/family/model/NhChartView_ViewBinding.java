/*
 * Connects NhChartView's four annotated fields to the views with matching ids in the inflated
 * layout, and clears them again on unbind.
 */
package com.zenmebex.swiftfinder.component.family.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.family.NhView;

public class NhChartView_ViewBinding<T extends NhChartView> implements Unbinder {
  protected T target;

  @UiThread
  public NhChartView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or its view has another type, so the layout
    // must contain all four views.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.nhView = Utils.findRequiredViewAsType(source, R.id.nh_in_bottom, "field 'nhView'", NhView.class);
    target.violentChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'violentChart'", HorizontalBarChart.class);
    target.propertyChart = Utils.findRequiredViewAsType(source, R.id.bar_chart_2, "field 'propertyChart'", HorizontalBarChart.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.nhView = null;
    target.violentChart = null;
    target.propertyChart = null;

    this.target = null;
  }
}
