/*
 * Connects the location-permission screen's layout to its activity. The image is stored in the
 * activity's iv_location field, and the grant-access button and the not-now text get debounced
 * click listeners that call the activity's matching handlers. The constructor runs on the UI
 * thread against the already inflated layout under source. unbind undoes every step, so it can be
 * called only once.
 */
package com.zenmebex.swiftfinder.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class LocationPermissionActivity_ViewBinding<T extends LocationPermissionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener; the activity has no field for this button.
   */
  private View viewGrantAccess;

  private View viewNotNow;

  @UiThread
  public LocationPermissionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.iv_location = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'iv_location'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_grant_access, "method 'onBtnGrantAccessClicked'");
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
    // A second unbind finds target null and throws instead of touching views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_location = null;

    viewGrantAccess.setOnClickListener(null);
    viewGrantAccess = null;
    viewNotNow.setOnClickListener(null);
    viewNotNow = null;

    this.target = null;
  }
}
