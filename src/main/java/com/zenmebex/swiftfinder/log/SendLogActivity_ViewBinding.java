/*
 * Looks up the list view by id in the source view and stores it in the activity's lvFileName
 * field. unbind clears that field and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.zenmebex.swiftfinder.log;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class SendLogActivity_ViewBinding<T extends SendLogActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SendLogActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if no view with this id exists or if it is not a ListView.
    target.lvFileName = Utils.findRequiredViewAsType(source, R.id.lv_file_name, "field 'lvFileName'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.lvFileName = null;

    this.target = null;
  }
}
