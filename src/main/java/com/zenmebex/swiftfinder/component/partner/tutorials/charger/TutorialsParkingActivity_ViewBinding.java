/*
 * Binds btnNext of a TutorialsParkingActivity to the btn_next view and clears it on unbind. The
 * constructor throws if that view is missing or is not a Button.
 */
package com.zenmebex.swiftfinder.component.partner.tutorials.charger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class TutorialsParkingActivity_ViewBinding<T extends TutorialsParkingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TutorialsParkingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Repeated unbind throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.btnNext = null;

    this.target = null;
  }
}
