/*
 * Connects TagShareActivity's nine annotated view fields to the layout. It also routes clicks on
 * four of them to their handlers: code request, email share, SMS share and code copy. Each
 * clickable view is kept in its own field, so unbind can remove its listener after clearing the
 * activity's fields.
 */
package com.zenmebex.swiftfinder.component.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.view.ShareItemView;

public class TagShareActivity_ViewBinding<T extends TagShareActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields exist only so unbind can detach the listeners set in the constructor.
   */
  private View getVCodeView;

  private View emailShareView;

  private View contactShareView;

  private View copyCodeView;

  @UiThread
  public TagShareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One local variable is reused for each clickable id: the view is found, cast into the
    // activity field, saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_get_v_code, "field 'tvGetVCode' and method 'onGetVCodeClick'");
    target.tvGetVCode = Utils.castView(view, R
        .id.tv_get_v_code, "field 'tvGetVCode'", TextView.class);
    getVCodeView = view;
    // Debouncing ignores rapid repeat taps, so a double tap does not start two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetVCodeClick();
      }
    });
    // Views without click handlers are found and cast in a single call. A missing id throws with
    // the field's name.
    target.pbGetVCode = Utils.findRequiredViewAsType(source, R.id.pb_get_v_code, "field 'pbGetVCode'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.item_share_with_email, "field 'itemShareWithEmail' and method 'onEmailShareItemClick'");
    target.itemShareWithEmail = Utils.castView(view, R
        .id.item_share_with_email, "field 'itemShareWithEmail'", ShareItemView.class);
    emailShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailShareItemClick();
      }
    });
    // The SMS item gets the same find, cast, save and listener sequence as the email item above.
    view = Utils.findRequiredView(source, R.id.item_share_with_contact, "field 'itemShareWithContact' and method 'onContactShareItemClick'");
    target.itemShareWithContact = Utils.castView(view, R
        .id.item_share_with_contact, "field 'itemShareWithContact'", ShareItemView.class);
    contactShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactShareItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_v_code, "field 'tvCopyVCode' and method 'onCopyCodeClick'");
    target.tvCopyVCode = Utils.castView(view, R
        .id.tv_copy_v_code, "field 'tvCopyVCode'", TextView.class);
    copyCodeView = view;
    // Copy taps call onCopyCodeClick, which reads whatever tvVCode shows at that moment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyCodeClick();
      }
    });
    target.llCopyVCode = Utils.findRequiredViewAsType(source, R.id.ll_copy_v_code, "field 'llCopyVCode'", LinearLayout.class);
    target.tvVCode = Utils.findRequiredViewAsType(source, R.id.tv_v_code, "field 'tvVCode'", TextView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.tvShareDesc = Utils.findRequiredViewAsType(source, R.id.tv_share_desc, "field 'tvShareDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGetVCode = null;
    target.pbGetVCode = null;
    target.itemShareWithEmail = null;
    target.itemShareWithContact = null;
    target.tvCopyVCode = null;
    target.llCopyVCode = null;
    target.tvVCode = null;
    target.llShare = null;
    target.tvShareDesc = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the activity reachable.
    getVCodeView.setOnClickListener(null);
    getVCodeView = null;
    emailShareView.setOnClickListener(null);
    emailShareView = null;
    contactShareView.setOnClickListener(null);
    contactShareView = null;
    copyCodeView.setOnClickListener(null);
    copyCodeView = null;

    this.target = null;
  }
}
