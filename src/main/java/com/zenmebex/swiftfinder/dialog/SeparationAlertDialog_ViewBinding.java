/*
 * Wires a SeparationAlertDialog to its layout. The constructor finds every required view by id,
 * casts it to the field's type and assigns it to the target. The minus, plus, cancel and confirm
 * views also get debounced click listeners that call onMinProgress, onPlusProgress, onCancelClick
 * and onSaveClick. Those four views are kept in their own fields so that unbind can detach their
 * listeners after it nulls the target's 15 view fields.
 */
package com.zenmebex.swiftfinder.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class SeparationAlertDialog_ViewBinding<T extends SeparationAlertDialog> implements Unbinder {
    /**
     * Set to null once unbind has run, which is how a repeated unbind is detected.
     */
    protected T target;
    /**
     * Held only so unbind can remove the click listener.
     */
    private View minView;
    private View plusView;
    private View cancelView;
    private View sureView;

    @UiThread
    public SeparationAlertDialog_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType stops binding with an exception when an id is missing or the view
        // has another type, so a layout change shows up at bind time.
        target.switchMute = Utils.findRequiredViewAsType(source, R.id.switch_mute, "field 'switchMute'", SwitchCompat.class);
        target.switchSepAlert = Utils.findRequiredViewAsType(source, R.id.switch_sep_alert, "field 'switchSepAlert'", SwitchCompat.class);
        target.rlSepAlert = Utils.findRequiredViewAsType(source, R.id.rl_sep_alert, "field 'rlSepAlert'", RelativeLayout.class);
        target.tvDrag = Utils.findRequiredViewAsType(source, R.id.tv_drag, "field 'tvDrag'", TextView.class);
        target.tvLess = Utils.findRequiredViewAsType(source, R.id.tv_less, "field 'tvLess'", TextView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        View view;
        // For clickable views the lookup and cast are separate steps, so the same View can be
        // stored on the target and also given a listener.
        view = Utils.findRequiredView(source, R.id.iv_min, "field 'ivMin' and method 'onMinProgress'");
        target.ivMin = Utils.castView(view, R.id.iv_min, "field 'ivMin'", ImageView.class);
        minView = view;
        // The debounced listener drops a click arriving right after another, so a rapid double tap
        // moves progress by one step of 5.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMinProgress();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_plus, "field 'ivPlus' and method 'onPlusProgress'");
        target.ivPlus = Utils.castView(view, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
        plusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlusProgress();
            }
        });
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancelClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onSaveClick'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
        target.rlMute = Utils.findRequiredViewAsType(source, R.id.rl_mute, "field 'rlMute'", RelativeLayout.class);
        // The field rlSensitive is filled from the layout id rl.
        target.rlSensitive = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rlSensitive'", RelativeLayout.class);
        target.tvMoreAlert = Utils.findRequiredViewAsType(source, R.id.tv_more_alert, "field 'tvMoreAlert'", TextView.class);
        target.tvSep = Utils.findRequiredViewAsType(source, R.id.tv_sep, "field 'tvSep'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second call instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.switchMute = null;
        target.switchSepAlert = null;
        target.rlSepAlert = null;
        target.tvDrag = null;
        target.tvLess = null;
        target.tvMore = null;
        target.ivMin = null;
        target.ivPlus = null;
        target.seekBar = null;
        target.tvCancel = null;
        target.tvSure = null;
        target.rlMute = null;
        target.rlSensitive = null;
        target.tvMoreAlert = null;
        target.tvSep = null;

        // Detaching the listeners releases their references to target, the fragment.
        minView.setOnClickListener(null);
        minView = null;
        plusView.setOnClickListener(null);
        plusView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        sureView.setOnClickListener(null);
        sureView = null;

        this.target = null;
    }
}
