/*
 * Looks up the three views of a silent-period row by id into the ViewHolder's fields and nulls
 * them again on unbind, which throws if it is called twice.
 */
package com.zenmebex.swiftfinder.component.slientmode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class SilentTimePeriodAdapter$ViewHolder_ViewBinding<T extends SilentTimePeriodAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  @UiThread public SilentTimePeriodAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvSilentTimePeriod = Utils.findRequiredViewAsType(source, R.id.tv_silent_time_period, "field 'tvSilentTimePeriod'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @CallSuper @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSilentTimePeriod = null;
    target.rlRoot = null;
    target.tvDelete = null;

    this.target = null;
  }
}
