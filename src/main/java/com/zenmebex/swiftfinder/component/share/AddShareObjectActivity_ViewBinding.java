/*
 * Connects AddShareObjectActivity's three annotated view fields to the inflated layout and sends
 * Done clicks to onDoneClick; unbind undoes both.
 */
package com.zenmebex.swiftfinder.component.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.view.VerificationCodeView;

public class AddShareObjectActivity_ViewBinding<T extends AddShareObjectActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener set in the constructor.
     */
    private View tvDoneView;

    @UiThread
    public AddShareObjectActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.vCode = Utils.findRequiredViewAsType(source, R.id.v_code, "field 'vCode'", VerificationCodeView.class);
        View view;
        // If the layout lacks tv_done, this throws with a message naming the field and method,
        // instead of leaving the field null.
        view = Utils.findRequiredView(source, R.id.tv_done, "field 'tvDone' and method 'onDoneClick'");
        target.tvDone = Utils.castView(view, R
                .id.tv_done, "field 'tvDone'", TextView.class);
        tvDoneView = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks, which limits duplicate
        // Done requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoneClick();
            }
        });
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.vCode = null;
        target.tvDone = null;
        target.tvTips = null;

        // Removing the listener stops the view from keeping the activity reachable through the
        // anonymous listener, which captures target.
        tvDoneView.setOnClickListener(null);
        tvDoneView = null;

        this.target = null;
    }
}
