/*
 * Wires EditPlaceActivity to its layout: the constructor looks up each required view under source,
 * casts it to the field's type and stores it in the activity, and attaches debouncing click
 * listeners that forward to the activity's handlers. iv_place and iv_down both call onPlaceClick,
 * and nh_view is bound both as a field and as a click target. The clickable views are kept in
 * fields so unbind can detach their listeners; unbind then nulls every field it set and may be
 * called only once.
 */
package com.zenmebex.swiftfinder.component.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.family.model.NhChartView;

public class EditPlaceActivity_ViewBinding<T extends EditPlaceActivity> implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * These clickable views are kept only so unbind can remove their listeners.
     */
    private View view2131296569;
    private View view2131296616;
    private View view2131296768;
    private View view2131296575;
    private View view2131297321;
    private View view2131296601;
    private View view2131296629;
    private View view2131296925;

    @UiThread
    public EditPlaceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with a message built from the description text when the id is
        // absent from the layout.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onCloseClick'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view2131296569 = view;
        // DebouncingOnClickListener drops clicks that come right after one it has handled, so a
        // double tap on close runs onCloseClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_place, "field 'ivPlace' and method 'onPlaceClick'");
        target.ivPlace = Utils.castView(view, R.id.iv_place, "field 'ivPlace'", ImageView.class);
        view2131296616 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlaceClick();
            }
        });
        // Views without a click handler are looked up and cast in one call.
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        target.tvAddressShort = Utils.findRequiredViewAsType(source, R.id.tv_address_short, "field 'tvAddressShort'", TextView.class);
        target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", AppCompatSeekBar.class);
        target.tvRadius = Utils.findRequiredViewAsType(source, R.id.tv_radius, "field 'tvRadius'", TextView.class);
        target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tvWifi'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.rlMap = Utils.findRequiredViewAsType(source, R.id.rl_map, "field 'rlMap'", FrameLayout.class);
        target.ivPlaceRadius = Utils.findRequiredViewAsType(source, R.id.iv_place_radius, "field 'ivPlaceRadius'", ImageView.class);
        // nh_view is both a field and the click target for onNhClick.
        view = Utils.findRequiredView(source, R.id.nh_view, "field 'nhView' and method 'onNhClick'");
        target.nhView = Utils.castView(view, R.id.nh_view, "field 'nhView'", NhView.class);
        view2131296768 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNhClick();
            }
        });
        target.nhChartView = Utils.findRequiredViewAsType(source, R.id.nh_chart_view, "field 'nhChartView'", NhChartView.class);
        target.llSheetRoot = Utils.findRequiredViewAsType(source, R.id.ll_sheet_root, "field 'llSheetRoot'", LinearLayout.class);
        // iv_down has no field; it is only a second trigger for onPlaceClick.
        view = Utils.findRequiredView(source, R.id.iv_down, "method 'onPlaceClick'");
        view2131296575 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlaceClick();
            }
        });
        // tv_save triggers addPlace, which saves through reqUpdate.
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'addPlace'");
        view2131297321 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addPlace();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_map_locator, "method 'onMapLocatorClick'");
        view2131296601 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMapLocatorClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search_view, "method 'onSearchViewClick'");
        view2131296629 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchViewClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wifi, "method 'onWifiClick'");
        view2131296925 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWifiClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the view fields drops the activity's references to the layout.
        target.ivClose = null;
        target.ivPlace = null;
        target.etAddress = null;
        target.tvAddressShort = null;
        target.tvAddressDetail = null;
        target.seekBar = null;
        target.tvRadius = null;
        target.tvWifi = null;
        target.ivArrow = null;
        target.rlMap = null;
        target.ivPlaceRadius = null;
        target.nhView = null;
        target.nhChartView = null;
        target.llSheetRoot = null;

        // Listeners are removed before the views are dropped, so the views no longer reference
        // target through them.
        view2131296569.setOnClickListener(null);
        view2131296569 = null;
        view2131296616.setOnClickListener(null);
        view2131296616 = null;
        view2131296768.setOnClickListener(null);
        view2131296768 = null;
        view2131296575.setOnClickListener(null);
        view2131296575 = null;
        view2131297321.setOnClickListener(null);
        view2131297321 = null;
        view2131296601.setOnClickListener(null);
        view2131296601 = null;
        view2131296629.setOnClickListener(null);
        view2131296629 = null;
        view2131296925.setOnClickListener(null);
        view2131296925 = null;

        // Marks the binding as cleared for the check above.
        this.target = null;
    }
}
