/*
 * Binds RingPhoneActivity's continue button. The constructor finds it, stores it in btnContinue
 * and attaches a debouncing listener that calls onClick. unbind clears the field and the listener,
 * and throws if it runs a second time.
 */
package com.zenmebex.swiftfinder.component.partner.tutorials;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class RingPhoneActivity_ViewBinding<T extends RingPhoneActivity> implements Unbinder {
  protected T target;

  private View view2131296341;

  @UiThread
  public RingPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind nulls the target at its end, so a null here means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnContinue = null;

    view2131296341.setOnClickListener(null);
    view2131296341 = null;

    this.target = null;
  }
}
