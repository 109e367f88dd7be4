/*
 * Wires the five brand rows of BrandChooseActivity to its click handlers and undoes that on
 * unbind. The constructor finds each row in the source view, keeps it in its own field and sets a
 * DebouncingOnClickListener that calls the matching handler; unbind detaches every listener, drops
 * each row reference, then clears target.
 */
package com.zenmebex.swiftfinder.component.partner.tutorials;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class BrandChooseActivity_ViewBinding<T extends BrandChooseActivity> implements Unbinder {
  protected T target;

  /**
   * Each row view is held only so unbind can detach its listener.
   */
  private View view2131296514;

  private View view2131296513;

  private View view2131297440;

  private View view2131296953;

  private View view2131296954;

  @UiThread
  public BrandChooseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for every lookup, so each row is copied into its own field before the next
    // lookup overwrites it.
    View view;
    // findRequiredView throws if the id is missing; the quoted method name appears in that
    // message.
    view = Utils.findRequiredView(source, R.id.huawei_item, "method 'onHuaWeiClick'");
    view2131296514 = view;
    // The debouncing listener drops rapid repeat clicks before calling doClick, so a quick double
    // tap does not start the guide twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHuaWeiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.huawei9_item, "method 'onHuaWeiV9Click'");
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHuaWeiV9Click();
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
    view = Utils.findRequiredView(source, R.id.samsung_v8_item, "method 'onSamsungV8Click'");
    view2131296953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSamsungV8Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.samsung_v9_item, "method 'onSamsungV9Click'");
    view2131296954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSamsungV9Click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Listeners are removed before references are dropped, so the rows can no longer call into a
    // target being released.
    view2131296514.setOnClickListener(null);
    view2131296514 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
    view2131297440.setOnClickListener(null);
    view2131297440 = null;
    view2131296953.setOnClickListener(null);
    view2131296953 = null;
    view2131296954.setOnClickListener(null);
    view2131296954 = null;

    // Clearing target marks this binding as used up.
    this.target = null;
  }
}
