/*
 * Connects the footer holder's add-sub-category TextView to the view inflated for that row, and
 * clears the connection again on unbind.
 */
package com.zenmebex.swiftfinder.component.drive.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class SubCategoryAdapter$FooterViewHolder_ViewBinding<T extends SubCategoryAdapter.FooterViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SubCategoryAdapter$FooterViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row has no view with this id or that view is not a TextView; the quoted field
    // name is used in that error message.
    target.tvAddSubCategory = Utils.findRequiredViewAsType(source, R.id.tv_add_sub_category, "field 'tvAddSubCategory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAddSubCategory = null;

    // Dropping the holder reference is what makes a later unbind call fail the check above.
    this.target = null;
  }
}
