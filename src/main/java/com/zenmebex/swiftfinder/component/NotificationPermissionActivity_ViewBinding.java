/*
 * Connects the notification-permission screen's layout to NotificationPermissionActivity. The
 * image and the grant button go into the activity's fields, and the grant button and the not-now
 * text get debounced listeners calling onBtnGrantAccessClicked and onTvNotNowClicked. The grant
 * button is looked up once and serves as both the field and the click target. unbind clears both
 * fields, removes both listeners and drops the target, and it throws if it was already called.
 */
package com.zenmebex.swiftfinder.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class NotificationPermissionActivity_ViewBinding<T extends NotificationPermissionActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the listeners; viewGrantAccess is the same instance as the
   * activity's btn_grant_access.
   */
  private View viewGrantAccess;

  private View viewNotNow;

  @UiThread
  public NotificationPermissionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.iv_location = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'iv_location'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_grant_access, "field 'btn_grant_access' and method 'onBtnGrantAccessClicked'");
    // castView throws if the view is not a Button, and the message names the field.
    target.btn_grant_access = Utils.castView(view, R.id.btn_grant_access, "field 'btn_grant_access'", Button.class);
    viewGrantAccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnGrantAccessClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_now, "method 'onTvNotNowClicked'");
    viewNotNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvNotNowClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_location = null;
    target.btn_grant_access = null;

    viewGrantAccess.setOnClickListener(null);
    viewGrantAccess = null;
    viewNotNow.setOnClickListener(null);
    viewNotNow = null;

    this.target = null;
  }
}
