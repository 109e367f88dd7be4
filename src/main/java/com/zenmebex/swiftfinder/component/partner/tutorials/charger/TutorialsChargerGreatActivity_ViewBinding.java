/*
 * Attaches a debounced click listener to btn_continue that calls the activity's onClick. The view
 * is kept only so that unbind can detach the listener, and no view is assigned to an activity
 * field.
 */
package com.zenmebex.swiftfinder.component.partner.tutorials.charger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class TutorialsChargerGreatActivity_ViewBinding<T extends TutorialsChargerGreatActivity> implements Unbinder {
  protected T target;

  private View viewContinue;

  @UiThread
  public TutorialsChargerGreatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onClick'");
    viewContinue = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not call
    // onClick, and through it skipAllTutorials, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    viewContinue.setOnClickListener(null);
    viewContinue = null;

    this.target = null;
  }
}
