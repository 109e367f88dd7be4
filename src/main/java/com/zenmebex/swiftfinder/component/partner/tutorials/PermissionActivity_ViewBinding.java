/*
 * Binds PermissionActivity's views and clicks. The constructor assigns the prompt text view. For
 * the grant button and the not-now text, it stores the cast view in the target field and attaches
 * a debouncing listener that passes the clicked view to onClick, which switches on its id. unbind
 * reverses this: it nulls the target's fields, detaches both listeners and may run only once.
 */
package com.zenmebex.swiftfinder.component.partner.tutorials;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class PermissionActivity_ViewBinding<T extends PermissionActivity> implements Unbinder {
  protected T target;

  private View view2131296347;

  private View view2131297275;

  @UiThread
  public PermissionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'tvPermission'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_grant_access, "field 'btnGrantAccess' and method 'onClick'");
    target.btnGrantAccess = Utils.castView(view, R.id.btn_grant_access, "field 'btnGrantAccess'", Button.class);
    view2131296347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_now, "field 'tvNotNow' and method 'onClick'");
    target.tvNotNow = Utils.castView(view, R.id.tv_not_now, "field 'tvNotNow'", TextView.class);
    view2131297275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPermission = null;
    target.btnGrantAccess = null;
    target.tvNotNow = null;

    view2131296347.setOnClickListener(null);
    view2131296347 = null;
    view2131297275.setOnClickListener(null);
    view2131297275 = null;

    this.target = null;
  }
}
