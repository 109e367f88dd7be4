/*
 * Connects SilentTimeSettingActivity's four views by id from a source view and sends clicks on the
 * two rows to onStartTimeClick and onEndTimeClick. The two row views are kept so that unbind can
 * remove their listeners. unbind clears every field, and a second call throws because target is
 * already null.
 */
package com.zenmebex.swiftfinder.component.slientmode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class SilentTimeSettingActivity_ViewBinding<T extends SilentTimeSettingActivity> implements Unbinder {
  protected T target;

  private View rlStartTimeView;

  private View rlEndTimeView;

  @UiThread
  public SilentTimeSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not in the layout or the view has another type; the description string
    // names the field in the message.
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_start_time, "field 'rlStartTime' and method 'onStartTimeClick'");
    target.rlStartTime = Utils.castView(view, R.id.rl_start_time, "field 'rlStartTime'", RelativeLayout.class);
    rlStartTimeView = view;
    // DebouncingOnClickListener ignores clicks that come too quickly after one another, so a
    // double tap opens one picker, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStartTimeClick();
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_end_time, "field 'rlEndTime' and method 'onEndTimeClick'");
    target.rlEndTime = Utils.castView(view, R.id.rl_end_time, "field 'rlEndTime'", RelativeLayout.class);
    rlEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEndTimeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStartTime = null;
    target.rlStartTime = null;
    target.tvEndTime = null;
    target.rlEndTime = null;

    // Removing the listeners releases the anonymous classes, which hold a reference to the
    // activity.
    rlStartTimeView.setOnClickListener(null);
    rlStartTimeView = null;
    rlEndTimeView.setOnClickListener(null);
    rlEndTimeView = null;

    this.target = null;
  }
}
