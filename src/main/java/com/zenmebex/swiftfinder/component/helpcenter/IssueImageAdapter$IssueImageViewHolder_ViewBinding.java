/*
 * Binds and releases the one image view of an IssueImageAdapter view holder. The constructor looks
 * up the required iv_issue view in the item root and stores it on the holder. unbind clears that
 * reference and may run only once.
 */
package com.zenmebex.swiftfinder.component.helpcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class IssueImageAdapter$IssueImageViewHolder_ViewBinding<T extends IssueImageAdapter.IssueImageViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public IssueImageAdapter$IssueImageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivIssue = Utils.findRequiredViewAsType(source, R.id.iv_issue, "field 'ivIssue'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIssue = null;

    this.target = null;
  }
}
