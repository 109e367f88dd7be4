/*
 * Connects a RingingPhoneDialog to its views: the constructor looks up the image, name and stop
 * views by id, stores them on the target and routes debounced clicks on the stop view to
 * onStopClick. unbind nulls those three fields, detaches the listener, and throws if the bindings
 * were already cleared.
 */
package com.zenmebex.swiftfinder.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RingingPhoneDialog_ViewBinding<T extends RingingPhoneDialog> implements Unbinder {
    protected T target;
    private View stopView;

    @UiThread
    public RingingPhoneDialog_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time when the layout lacks the id or the view has
        // another type, rather than leaving a null field.
        target.ivObjectImage = Utils.findRequiredViewAsType(source, R.id.iv_object_image, "field 'ivObjectImage'", CircleImageView.class);
        target.tvObjectName = Utils.findRequiredViewAsType(source, R.id.tv_object_name, "field 'tvObjectName'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_stop, "field 'tvStop' and method 'onStopClick'");
        target.tvStop = Utils.castView(view, R.id.tv_stop, "field 'tvStop'", TextView.class);
        stopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStopClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivObjectImage = null;
        target.tvObjectName = null;
        target.tvStop = null;

        // Clearing the listener releases the anonymous class's hold on target.
        stopView.setOnClickListener(null);
        stopView = null;

        this.target = null;
    }
}
