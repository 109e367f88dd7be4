/*
 * Connects TagInputDialog's annotated fields and click methods to views in its inflated layout,
 * and undoes this on unbind. The constructor looks up each required view by ID and assigns it to
 * the target's field. It attaches debouncing click listeners to the cancel and confirm views that
 * call onCancel and onSure. It keeps the two clickable views so unbind can remove their listeners,
 * then set the target's fields and its own reference to null.
 */
package com.zenmebex.swiftfinder.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class TagInputDialog_ViewBinding<T extends TagInputDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the cancel view's click listener.
   */
  private View view2131297151;

  /**
   * Kept only so unbind can detach the confirm view's click listener.
   */
  private View view2131297366;

  @UiThread
  public TagInputDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw an exception naming the field when the ID is missing or the view has
    // the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etCategory = Utils.findRequiredViewAsType(source, R.id.et_category, "field 'etCategory'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancel'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    this.view2131297151 = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so onCancel
    // is not run twice for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onSure'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    this.view2131297366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSure();
      }
    });
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.etCategory = null;
    target.tvCancel = null;
    target.tvSure = null;
    target.tvSubTitle = null;

    this.view2131297151.setOnClickListener(null);
    this.view2131297151 = null;
    this.view2131297366.setOnClickListener(null);
    this.view2131297366 = null;

    this.target = null;
  }
}
