/*
 * Wires NoPhoneActivity to its layout by assigning the text view field and routing clicks on
 * rb_ins and rb_not_ins to insClick and notInsClick through ButterKnife's debouncing listener. The
 * two clickable views are kept in fields so that unbind can detach their listeners.
 */
package com.zenmebex.swiftfinder.component.family.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class NoPhoneActivity_ViewBinding<T extends NoPhoneActivity> implements Unbinder {
  protected T target;

  private View rbInsView;

  private View rbNotInsView;

  @UiThread
  public NoPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from the layout, so all three views must exist.
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_ins, "method 'insClick'");
    rbInsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.insClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_not_ins, "method 'notInsClick'");
    rbNotInsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.notInsClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;

    // Removing the listeners drops their references to target, which each anonymous listener
    // captures.
    rbInsView.setOnClickListener(null);
    rbInsView = null;
    rbNotInsView.setOnClickListener(null);
    rbNotInsView = null;

    this.target = null;
  }
}
