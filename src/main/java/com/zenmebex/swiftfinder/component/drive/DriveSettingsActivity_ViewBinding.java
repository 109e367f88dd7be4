/*
 * Connects DriveSettingsActivity's annotated fields and click handlers to the views under a given
 * root. The constructor looks up each view by id and stores it in the activity's fields. It also
 * wires three rows to the activity's click methods and keeps those rows so unbind can detach their
 * listeners. unbind clears every field and listener and may run only once per binding.
 */
package com.zenmebex.swiftfinder.component.drive;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class DriveSettingsActivity_ViewBinding<T extends DriveSettingsActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    protected T target;
    /**
     * These rows are kept only so unbind can remove their click listeners.
     */
    private View rlCountryView;
    private View rlCustomRatesView;
    private View rlEmailView;

    @UiThread
    public DriveSettingsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The quoted names appear in the error raised when a required view is missing from the
        // layout.
        target.scAutoTrack = Utils.findRequiredViewAsType(source, R.id.sc_auto_track, "field 'scAutoTrack'", SwitchCompat.class);
        target.rlAutoTrack = Utils.findRequiredViewAsType(source, R.id.rl_auto_track, "field 'rlAutoTrack'", RelativeLayout.class);
        View view;
        // One lookup serves both the field and the click handler: the view is cast for the field
        // and also kept for unbinding.
        view = Utils.findRequiredView(source, R.id.rl_country, "field 'rlCountry' and method 'onCountryClick'");
        target.rlCountry = Utils.castView(view, R.id.rl_country, "field 'rlCountry'", RelativeLayout.class);
        rlCountryView = view;
        // The debouncing listener ignores a click that arrives while another is still being
        // handled, so the country dialog does not open twice from a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCountryClick();
            }
        });
        target.rlCurrency = Utils.findRequiredViewAsType(source, R.id.rl_currency, "field 'rlCurrency'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_custom_rates, "field 'rlCustomRates' and method 'onDistanceClick'");
        target.rlCustomRates = Utils.castView(view, R.id.rl_custom_rates, "field 'rlCustomRates'", RelativeLayout.class);
        rlCustomRatesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDistanceClick();
            }
        });

        target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tvCurrency'", TextView.class);
        target.tvCustomRates = Utils.findRequiredViewAsType(source, R.id.tv_custom_rates, "field 'tvCustomRates'", TextView.class);
        target.tvReportEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvReportEmail'", TextView.class);

        // The email row is bound only for its click; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.rl_email, "method 'onEmailClick'");
        rlEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEmailClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.scAutoTrack = null;
        target.rlAutoTrack = null;
        target.rlCountry = null;
        target.rlCurrency = null;
        target.rlCustomRates = null;
        target.tvCurrency = null;
        target.tvCustomRates = null;
        target.tvReportEmail = null;

        // Removing the listeners stops the rows from holding the activity through their click
        // callbacks.
        rlCountryView.setOnClickListener(null);
        rlCountryView = null;
        rlCustomRatesView.setOnClickListener(null);
        rlCustomRatesView = null;
        rlEmailView.setOnClickListener(null);
        rlEmailView = null;

        this.target = null;
    }
}
