/*
 * Looks up the views of a TagLocatorFragment's layout by resource id, stores them in the
 * fragment's fields, and attaches click listeners that forward to the fragment's handler methods.
 * The constructor does all the binding in one pass over the source view. unbind reverses it: it
 * nulls the fragment's fields, detaches the six listeners and clears the target, so it can run
 * only once per binding. Views that have click handlers are also kept in private fields here,
 * because unbind still needs them after the fragment's own references have been nulled.
 */
package com.zenmebex.swiftfinder.component.devicedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class TagLocatorFragment_ViewBinding<T extends TagLocatorFragment> implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind, and its null value is
   * how unbind detects a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener. The same view is also stored in
   * target.mImageMapviewHolder, but that field is nulled before the listeners are detached.
   */
  private View imageMapviewHolderView;

  private View imageSatelliteStatusView;

  private View imageMapViewZoomView;

  private View findView;

  private View ivShareLocationView;

  private View ivHistoryLocationView;

  /**
   * Every lookup uses a required Utils call, so a layout that lacks any of these ids, or holds a
   * view of another type under one, fails here instead of leaving a null field. The quoted strings
   * only name the field or method in that failure message.
   */
  @UiThread
  public TagLocatorFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the fragment field, saved for
    // unbind, and then given its listener.
    View view;
    target.mTextBatteryPercent = Utils.findRequiredViewAsType(source, R.id.textBatteryPercent, "field 'mTextBatteryPercent'", TextView.class);
    target.mImageBattery = Utils.findRequiredViewAsType(source, R.id.imageBattery, "field 'mImageBattery'", ImageView.class);
    target.mTextLastSeen = Utils.findRequiredViewAsType(source, R.id.textLastSeen, "field 'mTextLastSeen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageMapviewHolder, "field 'mImageMapviewHolder' and method 'expandMap'");
    target.mImageMapviewHolder = Utils.castView(view, R.id.imageMapviewHolder, "field 'mImageMapviewHolder'", ImageView.class);
    imageMapviewHolderView = view;
    // DebouncingOnClickListener ignores further clicks until a runnable it posts to the view has
    // run, so a rapid double tap calls expandMap once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.expandMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageSatelliteStatus, "field 'mImageSatelliteStatus' and method 'onSwitch'");
    target.mImageSatelliteStatus = Utils.castView(view, R.id.imageSatelliteStatus, "field 'mImageSatelliteStatus'", ImageView.class);
    imageSatelliteStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageMapViewZoom, "field 'mImageMapViewZoom' and method 'onZoom'");
    target.mImageMapViewZoom = Utils.castView(view, R.id.imageMapViewZoom, "field 'mImageMapViewZoom'", ImageView.class);
    imageMapViewZoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onZoom();
      }
    });
    view = Utils.findRequiredView(source, R.id.find, "field 'mFindTextView' and method 'onFindBtnClicked'");
    target.mFindTextView = Utils.castView(view, R.id.find, "field 'mFindTextView'", TextView.class);
    findView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFindBtnClicked();
      }
    });
    // Views with no click handler are found and cast in one call, and no reference to them is
    // saved here.
    target.ivLeash = Utils.findRequiredViewAsType(source, R.id.iv_leash, "field 'ivLeash'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share_location, "field 'ivShareLocation' and method 'onShareLocationClick'");
    target.ivShareLocation = Utils.castView(view, R.id.iv_share_location, "field 'ivShareLocation'", ImageView.class);
    ivShareLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareLocationClick();
      }
    });
    target.tvMuteStatus = Utils.findRequiredViewAsType(source, R.id.tv_mute_status, "field 'tvMuteStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_history_location, "field 'ivHistoryLocation' and method 'onLocationHistoryClick'");
    target.ivHistoryLocation = Utils.castView(view, R.id.iv_history_location, "field 'ivHistoryLocation'", ImageView.class);
    ivHistoryLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLocationHistoryClick();
      }
    });
    // The last three fields are plain lookups, so a missing id among them fails the whole
    // constructor just like the clickable ones.
    target.ll_sheet_root_shooting = Utils.findRequiredViewAsType(source, R.id.ll_sheet_root_shooting, "field 'll_sheet_root_shooting'", LinearLayout.class);
    target.iv_safety = Utils.findRequiredViewAsType(source, R.id.iv_safety, "field 'iv_safety'", ImageView.class);
    target.iv_safety_fg = Utils.findRequiredViewAsType(source, R.id.iv_safety_fg, "field 'iv_safety_fg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently, because target is cleared at the end of
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextBatteryPercent = null;
    target.mImageBattery = null;
    target.mTextLastSeen = null;
    target.mImageMapviewHolder = null;
    target.mImageSatelliteStatus = null;
    target.mImageMapViewZoom = null;
    target.mFindTextView = null;
    target.ivLeash = null;
    target.tvTime = null;
    target.ivShareLocation = null;
    target.tvMuteStatus = null;
    target.ivHistoryLocation = null;
    target.ll_sheet_root_shooting = null;
    target.iv_safety = null;
    target.iv_safety_fg = null;

    // Each anonymous listener captures target, so removing them stops the views from keeping the
    // fragment reachable after unbinding.
    imageMapviewHolderView.setOnClickListener(null);
    imageMapviewHolderView = null;
    imageSatelliteStatusView.setOnClickListener(null);
    imageSatelliteStatusView = null;
    imageMapViewZoomView.setOnClickListener(null);
    imageMapViewZoomView = null;
    findView.setOnClickListener(null);
    findView = null;
    ivShareLocationView.setOnClickListener(null);
    ivShareLocationView = null;
    ivHistoryLocationView.setOnClickListener(null);
    ivHistoryLocationView = null;

    // Cleared last, so the null check above catches any repeated call.
    this.target = null;
  }
}
