/*
 * Connects AddPlaceActivity's @BindView fields and @OnClick methods to views in its layout, and
 * releases them in unbind. The constructor looks up each required view by id, casts it to the
 * field's type, and sets a DebouncingOnClickListener that forwards to the matching handler.
 * iv_place and iv_down both call onPlaceClick. Each clickable view is also kept in a private
 * field, so unbind can remove its listener. unbind nulls the activity's fields, removes the
 * listeners and clears target, so a second call throws.
 */
package com.zenmebex.swiftfinder.component.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.family.model.NhChartView;

/**
 * The type parameter lets a subclass of AddPlaceActivity use the same bindings.
 */
public class AddPlaceActivity_ViewBinding<T extends AddPlaceActivity> implements Unbinder {
  protected T target;

  private View closeIconView;

  private View placeIconView;

  private View nhClickView;

  private View downIconView;

  private View saveView;

  private View mapLocatorView;

  private View searchIconView;

  private View wifiView;

  /**
   * Utils.findRequiredView throws with the given description when an id is missing, so the layout
   * must contain every id listed here.
   */
  @UiThread
  public AddPlaceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onCloseClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeIconView = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, which keeps
    // quick repeat taps on close or save from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_place, "field 'ivPlace' and method 'onPlaceClick'");
    target.ivPlace = Utils.castView(view, R.id.iv_place, "field 'ivPlace'", ImageView.class);
    placeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlaceClick();
      }
    });
    // These fields have no click handler, so they are only looked up and cast, with no private
    // reference kept.
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.tvAddressShort = Utils.findRequiredViewAsType(source, R.id.tv_address_short, "field 'tvAddressShort'", TextView.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", AppCompatSeekBar.class);
    target.tvRadius = Utils.findRequiredViewAsType(source, R.id.tv_radius, "field 'tvRadius'", TextView.class);
    target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tvWifi'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.ivPlaceRadius = Utils.findRequiredViewAsType(source, R.id.iv_place_radius, "field 'ivPlaceRadius'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.nh_view, "field 'nhView' and method 'onNhClick'");
    target.nhView = Utils.castView(view, R.id.nh_view, "field 'nhView'", NhView.class);
    nhClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNhClick();
      }
    });
    target.nhChartView = Utils.findRequiredViewAsType(source, R.id.nh_chart_view, "field 'nhChartView'", NhChartView.class);
    target.llSheetRoot = Utils.findRequiredViewAsType(source, R.id.ll_sheet_root, "field 'llSheetRoot'", LinearLayout.class);
    // iv_down has no field on the activity; it only forwards to onPlaceClick, like iv_place.
    view = Utils.findRequiredView(source, R.id.iv_down, "method 'onPlaceClick'");
    downIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlaceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'addPlace'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPlace();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_locator, "method 'onMapLocatorClick'");
    mapLocatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMapLocatorClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_view, "method 'onSearchViewClick'");
    searchIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wifi, "method 'onWifiClick'");
    wifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWifiClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.ivPlace = null;
    target.etAddress = null;
    target.tvAddressShort = null;
    target.tvAddressDetail = null;
    target.seekBar = null;
    target.tvRadius = null;
    target.tvWifi = null;
    target.ivArrow = null;
    target.ivPlaceRadius = null;
    target.nhView = null;
    target.nhChartView = null;
    target.llSheetRoot = null;

    // Each listener holds the final target, so clearing the listeners stops these views from
    // holding on to the activity after unbind.
    closeIconView.setOnClickListener(null);
    closeIconView = null;
    placeIconView.setOnClickListener(null);
    placeIconView = null;
    nhClickView.setOnClickListener(null);
    nhClickView = null;
    downIconView.setOnClickListener(null);
    downIconView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    mapLocatorView.setOnClickListener(null);
    mapLocatorView = null;
    searchIconView.setOnClickListener(null);
    searchIconView = null;
    wifiView.setOnClickListener(null);
    wifiView = null;

    this.target = null;
  }
}
