/*
 * Binds SolveNotFindFragment's card, which is both a field and its click target, and undoes that
 * binding in unbind.
 */
package com.zenmebex.swiftfinder.component.newdiscovery;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class SolveNotFindFragment_ViewBinding<T extends SolveNotFindFragment> implements Unbinder {
    protected T target;

    private View cvView;

    @UiThread
    public SolveNotFindFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The card is found once, checked as a CardView for the field, and given a debouncing
        // listener that drops rapid repeat taps before calling onCvClick.
        view = Utils.findRequiredView(source, R.id.cv, "field 'cv' and method 'onCvClick'");
        target.cv = Utils.castView(view, R.id.cv, "field 'cv'", CardView.class);
        cvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCvClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws. The first call detaches the card's listener and then sets target
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.cv = null;


        cvView.setOnClickListener(null);
        cvView = null;
        this.target = null;
    }
}
