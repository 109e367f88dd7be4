/*
 * Connects the notification settings screen's two list items to their handlers. The constructor
 * finds each required view in the given root and attaches a debouncing click listener that calls
 * onHuaWeiClick or onXiaoMiClick on the target. It keeps both views so that unbind can detach the
 * listeners later. unbind must run once, after the constructor; a second call throws because the
 * first one cleared the target.
 */
package com.zenmebex.swiftfinder.component.partner.tutorials;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class NotificationSettingsActivity_ViewBinding<T extends NotificationSettingsActivity> implements Unbinder {
  protected T target;

  private View view2131296514;

  private View view2131297440;

  @UiThread
  public NotificationSettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.huawei_item, "method 'onHuaWeiClick'");
    view2131296514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHuaWeiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.xiaomi_item, "method 'onXiaoMiClick'");
    view2131297440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onXiaoMiClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, since its last step clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    view2131296514.setOnClickListener(null);
    view2131296514 = null;
    view2131297440.setOnClickListener(null);
    view2131297440 = null;

    this.target = null;
  }
}
