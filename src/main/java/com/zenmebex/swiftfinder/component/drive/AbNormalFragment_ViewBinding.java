/*
 * Sets AbNormalFragment's rvDriveRecord from the rv_drive_records view on construction and clears
 * it in unbind.
 */
package com.zenmebex.swiftfinder.component.drive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class AbNormalFragment_ViewBinding<T extends AbNormalFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AbNormalFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a RecyclerView, and the quoted text names the
    // field in the message.
    target.rvDriveRecord = Utils.findRequiredViewAsType(source, R.id.rv_drive_records, "field 'rvDriveRecord'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled on the first unbind, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDriveRecord = null;
  }
}
