/*
 * Binds SepAlertTutorialsActivity's enable button, not-now text and description text. The two
 * clickable views are cast into the target's fields and given debouncing listeners. Those
 * listeners pass the clicked view to onClick, which tells the two apart by id. The description is
 * a plain required field. unbind clears the three fields, detaches both listeners and nulls the
 * target, so it can run only once.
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

public class SepAlertTutorialsActivity_ViewBinding<T extends SepAlertTutorialsActivity> implements Unbinder {
  protected T target;

  private View view2131296345;

  private View view2131297275;

  @UiThread
  public SepAlertTutorialsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_enable, "field 'btnEnable' and method 'onClick'");
    target.btnEnable = Utils.castView(view, R.id.btn_enable, "field 'btnEnable'", Button.class);
    view2131296345 = view;
    // The debouncing listener ignores clicks after the first one until the main thread re-enables
    // it, so a fast double tap opens the result screen only once.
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
    target.tvSepDesc = Utils.findRequiredViewAsType(source, R.id.tv_sep_desc, "field 'tvSepDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnEnable = null;
    target.tvNotNow = null;
    target.tvSepDesc = null;

    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131297275.setOnClickListener(null);
    view2131297275 = null;

    this.target = null;
  }
}
