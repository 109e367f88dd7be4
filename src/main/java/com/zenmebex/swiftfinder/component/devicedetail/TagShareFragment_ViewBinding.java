/*
 * Binds six fields of TagShareFragment. The add icon and the share text each get their own
 * listener forwarding to onShareClick, and each view is saved for unbind. unbind nulls the
 * fragment's fields, removes both listeners and clears the target, so it can run once.
 */
package com.zenmebex.swiftfinder.component.devicedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class TagShareFragment_ViewBinding<T extends TagShareFragment> implements Unbinder {
  protected T target;

  /**
   * The two saved views exist only so unbind can detach their listeners after the fragment fields
   * are nulled.
   */
  private View ivAddShareView;

  private View tvShareObjectView;

  @UiThread
  public TagShareFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The failure message names both the field and the method, because this id feeds a field and a
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_add_share, "field 'ivAddShare' and method 'onShareClick'");
    target.ivAddShare = Utils.castView(view, R.id.iv_add_share, "field 'ivAddShare'", ImageView.class);
    ivAddShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    // A second listener on another view calls the same handler, so both views trigger
    // onShareClick.
    view = Utils.findRequiredView(source, R.id.tv_share_object, "field 'tvShareObject' and method 'onShareClick'");
    target.tvShareObject = Utils.castView(view, R.id.tv_share_object, "field 'tvShareObject'", TextView.class);
    tvShareObjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
    // These three views have no handler, so each needs only a typed lookup.
    target.rvSharedName = Utils.findRequiredViewAsType(source, R.id.rv_shared_name, "field 'rvSharedName'", RecyclerView.class);
    target.llRecyclerviewHolder = Utils.findRequiredViewAsType(source, R.id.ll_recyclerview_holder, "field 'llRecyclerviewHolder'", RelativeLayout.class);
    target.tvShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'tvShareTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAddShare = null;
    target.tv = null;
    target.tvShareObject = null;
    target.rvSharedName = null;
    target.llRecyclerviewHolder = null;
    target.tvShareTitle = null;

    // Detaching the listeners drops their captured reference to target, so the views no longer
    // keep the fragment reachable.
    ivAddShareView.setOnClickListener(null);
    ivAddShareView = null;
    tvShareObjectView.setOnClickListener(null);
    tvShareObjectView = null;

    this.target = null;
  }
}
