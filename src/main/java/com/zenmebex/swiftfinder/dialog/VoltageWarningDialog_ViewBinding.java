/*
 * Assigns VoltageWarningDialog's three annotated view fields from its layout and sets them to null
 * on unbind. No click handlers are bound, so unbind only clears the fields and the target
 * reference.
 */
package com.zenmebex.swiftfinder.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class VoltageWarningDialog_ViewBinding<T extends VoltageWarningDialog> implements Unbinder {
  protected T target;

  @UiThread
  public VoltageWarningDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing ID or a wrong view type throws an exception naming the
    // field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.lvDialogItem = Utils.findRequiredViewAsType(source, R.id.lv_dialog_item, "field 'lvDialogItem'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvMessage = null;
    target.lvDialogItem = null;

    this.target = null;
  }
}
