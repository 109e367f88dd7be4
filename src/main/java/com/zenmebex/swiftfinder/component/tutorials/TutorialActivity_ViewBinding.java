/*
 * Wires TutorialActivity's annotated fields and click handlers to views in a given layout, and
 * undoes that later. The constructor looks up each view by id, stores it on the target and sets
 * debounced click listeners that call the target's methods. unbind clears those fields and
 * listeners and may run only once.
 */
package com.zenmebex.swiftfinder.component.tutorials;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class TutorialActivity_ViewBinding<T extends TutorialActivity> implements Unbinder {
  protected T target;

  private View viewTvNext;

  private View viewTvGetStart;

  @UiThread
  public TutorialActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing from source, so a layout lacking any of these
    // ids fails here.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onNextClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    // Kept so unbind can remove the listener; tv_get_start has no field on the target, so its view
    // is held only by this binding.
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_start, "method 'onGetStartClick'");
    viewTvGetStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetStartClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tvNext = null;

    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewTvGetStart.setOnClickListener(null);
    viewTvGetStart = null;

    this.target = null;
  }
}
