/*
 * Connects a CarLocatorNoDeviceFragment's view fields and click handlers to views in its inflated
 * layout, and later undoes that wiring. The constructor looks up each required id under the source
 * view, casts it to the declared widget type and stores it in the fragment's field. For each
 * clickable id it also keeps the view in a private field and attaches a DebouncingOnClickListener
 * that calls one no-argument handler on the fragment. unbind can run once after construction: it
 * clears the fragment's fields, detaches every listener through the kept views, then nulls target
 * so a second call throws.
 */
package com.zenmebex.swiftfinder.component.devicedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.view.RoundImageView;

public class CarLocatorNoDeviceFragment_ViewBinding<T extends CarLocatorNoDeviceFragment> implements Unbinder {
  /**
   * The fragment being filled in; unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Each view* field holds a view that was given a click listener, so unbind can detach the
   * listener without another lookup.
   */
  private View viewIvTakePhoto;

  private View viewImageMapviewHolder;

  private View viewImageSatelliteStatus;

  private View viewTvLocationDetails;

  private View viewImageMapViewZoom;

  private View viewIvShareLocation;

  private View viewTvBound;

  private View viewTvBuy;

  private View viewIvHistoryLocation;

  private View viewIvLocationDetailCamera;

  @UiThread
  public CarLocatorNoDeviceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView reports a missing id using this description string instead of
    // returning null, so the setOnClickListener calls below never receive null.
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'ivTakePhoto' and method 'onIvTakePhotoClick'");
    target.ivTakePhoto = Utils.castView(view, R.id.iv_take_photo, "field 'ivTakePhoto'", RoundImageView.class);
    viewIvTakePhoto = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a quick
    // double tap reaches onIvTakePhotoClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvTakePhotoClick();
      }
    });
    // This view is only read, not clicked, so findRequiredViewAsType finds and casts it in one
    // step and no view is kept for unbind.
    target.fragmentSFMap = Utils.findRequiredViewAsType(source, R.id.fragmentSFMap, "field 'fragmentSFMap'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.imageMapviewHolder, "field 'imageMapviewHolder' and method 'onImageMapviewHolder'");
    target.imageMapviewHolder = Utils.castView(view, R.id.imageMapviewHolder, "field 'imageMapviewHolder'", ImageView.class);
    viewImageMapviewHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageMapviewHolder();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageSatelliteStatus, "field 'imageSatelliteStatus' and method 'onImageSatelliteStatus'");
    target.imageSatelliteStatus = Utils.castView(view, R.id.imageSatelliteStatus, "field 'imageSatelliteStatus'", ImageView.class);
    viewImageSatelliteStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageSatelliteStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location_details, "field 'tvLocationDetails' and method 'onTvLocationDetailsClick'");
    target.tvLocationDetails = Utils.castView(view, R.id.tv_location_details, "field 'tvLocationDetails'", TextView.class);
    viewTvLocationDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvLocationDetailsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageMapViewZoom, "field 'imageMapViewZoom' and method 'onImageMapViewZoom'");
    target.imageMapViewZoom = Utils.castView(view, R.id.imageMapViewZoom, "field 'imageMapViewZoom'", ImageView.class);
    viewImageMapViewZoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageMapViewZoom();
      }
    });
    // Plain field binding with no handler, like fragmentSFMap above.
    target.layoutMapWrap = Utils.findRequiredViewAsType(source, R.id.layoutMapWrap, "field 'layoutMapWrap'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_share_location, "field 'ivShareLocation' and method 'onShareLocationClick'");
    target.ivShareLocation = Utils.castView(view, R.id.iv_share_location, "field 'ivShareLocation'", ImageView.class);
    viewIvShareLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareLocationClick();
      }
    });
    target.tvBoundDescription = Utils.findRequiredViewAsType(source, R.id.tv_bound_description, "field 'tvBoundDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bound, "field 'tvBound' and method 'onTvBound'");
    target.tvBound = Utils.castView(view, R.id.tv_bound, "field 'tvBound'", TextView.class);
    viewTvBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvBound();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'buyClick'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    viewTvBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_history_location, "field 'ivHistoryLocation' and method 'onLocationHistoryClick'");
    target.ivHistoryLocation = Utils.castView(view, R.id.iv_history_location, "field 'ivHistoryLocation'", ImageView.class);
    viewIvHistoryLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLocationHistoryClick();
      }
    });
    target.ll_sheet_root_shooting = Utils.findRequiredViewAsType(source, R.id.ll_sheet_root_shooting, "field 'll_sheet_root_shooting'", LinearLayout.class);
    target.iv_safety = Utils.findRequiredViewAsType(source, R.id.iv_safety, "field 'iv_safety'", ImageView.class);
    target.iv_safety_fg = Utils.findRequiredViewAsType(source, R.id.iv_safety_fg, "field 'iv_safety_fg'", ImageView.class);
    // Only the click handler is bound for this id; the fragment has no field for it, so the view
    // is reachable only through viewIvLocationDetailCamera.
    view = Utils.findRequiredView(source, R.id.iv_location_detail_camera, "method 'onLocationDetailCameraClick'");
    viewIvLocationDetailCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLocationDetailCameraClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, whose listener cleanup below would otherwise run on views
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields drops the fragment's references to views of a layout that is going
    // away.
    target.ivTakePhoto = null;
    target.fragmentSFMap = null;
    target.imageMapviewHolder = null;
    target.imageSatelliteStatus = null;
    target.tvLocationDetails = null;
    target.imageMapViewZoom = null;
    target.layoutMapWrap = null;
    target.ivShareLocation = null;
    target.tvBoundDescription = null;
    target.tvBound = null;
    target.tvBuy = null;
    target.ivHistoryLocation = null;
    target.ll_sheet_root_shooting = null;
    target.iv_safety = null;
    target.iv_safety_fg = null;

    // Listeners are removed through the kept views because the fragment fields were just nulled;
    // each listener captures target and would keep it reachable otherwise.
    viewIvTakePhoto.setOnClickListener(null);
    viewIvTakePhoto = null;
    viewImageMapviewHolder.setOnClickListener(null);
    viewImageMapviewHolder = null;
    viewImageSatelliteStatus.setOnClickListener(null);
    viewImageSatelliteStatus = null;
    viewTvLocationDetails.setOnClickListener(null);
    viewTvLocationDetails = null;
    viewImageMapViewZoom.setOnClickListener(null);
    viewImageMapViewZoom = null;
    viewIvShareLocation.setOnClickListener(null);
    viewIvShareLocation = null;
    viewTvBound.setOnClickListener(null);
    viewTvBound = null;
    viewTvBuy.setOnClickListener(null);
    viewTvBuy = null;
    viewIvHistoryLocation.setOnClickListener(null);
    viewIvHistoryLocation = null;
    viewIvLocationDetailCamera.setOnClickListener(null);
    viewIvLocationDetailCamera = null;

    // Nulled last so the guard above rejects any later unbind.
    this.target = null;
  }
}
