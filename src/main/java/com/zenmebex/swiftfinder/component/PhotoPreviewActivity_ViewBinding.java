/*
 * Connects the photo-preview layout to PhotoPreviewActivity. Seven views go into the activity's
 * fields, and five of them also get debounced listeners that all call the activity's single
 * onClick with the clicked view; photoview and rlBottomBar are fields only. unbind clears the
 * seven fields, removes the five listeners and drops the target, and it throws if called twice.
 */
package com.zenmebex.swiftfinder.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.zenmebex.swiftfinder.R;

public class PhotoPreviewActivity_ViewBinding<T extends PhotoPreviewActivity> implements Unbinder {
  protected T target;

  /**
   * References to the five clickable views, kept so unbind can remove their listeners.
   */
  private View viewDone;

  private View viewDelete;

  private View viewCamera;

  private View viewShare;

  private View viewShareRight;

  @UiThread
  public PhotoPreviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Found once and then cast to TextView, so the field and the click target are the same view. A
    // missing id or a wrong type throws, with the field and method named in the message.
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'tvDone' and method 'onClick'");
    target.tvDone = Utils.castView(view, R.id.tv_done, "field 'tvDone'", TextView.class);
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets onClick branch on the view's id, since every listener here goes to the
        // same method.
        target.onClick(v);
      }
    });
    // A PhotoView is required here; a view of another type under this id fails the type check.
    target.photoview = Utils.findRequiredViewAsType(source, R.id.photoview, "field 'photoview'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onClick'");
    target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlBottomBar = Utils.findRequiredViewAsType(source, R.id.rl_bottom_bar, "field 'rlBottomBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_share_right, "field 'ivShareRight' and method 'onClick'");
    target.ivShareRight = Utils.castView(view, R.id.iv_share_right, "field 'ivShareRight'", ImageView.class);
    viewShareRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Called a second time, unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDone = null;
    target.photoview = null;
    target.ivDelete = null;
    target.ivCamera = null;
    target.ivShare = null;
    target.rlBottomBar = null;
    target.ivShareRight = null;

    // Each listener is cleared before its view reference is dropped, because the listeners capture
    // the target.
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewShareRight.setOnClickListener(null);
    viewShareRight = null;

    this.target = null;
  }
}
