/*
 * Binds FakeCallPhoneActivity's five view fields and its three click handlers in the Butter Knife
 * pattern. The constructor resolves each view in source by id and assigns typed references to the
 * target. It then attaches debouncing listeners that call onTvRefuseClicked, onTvAnswerClicked or
 * onIvRefuseClicked. unbind may run only once; it nulls the target's fields, detaches the three
 * listeners and forgets the target.
 */
package com.zenmebex.swiftfinder.component.camouflage;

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

public class FakeCallPhoneActivity_ViewBinding<T extends FakeCallPhoneActivity> implements Unbinder {
    /**
     * Cleared by unbind. A null value here is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * The three click-only views have no target field, so they are kept here for unbind to detach.
     */
    private View tvRefuseView;

    private View tvAnswerView;

    private View ivRefuseView;

    @UiThread
    public FakeCallPhoneActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if an id is missing from the layout or has the wrong type,
        // so each of these views must exist in source.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.llWaitAnswer = Utils.findRequiredViewAsType(source, R.id.ll_wait_answer, "field 'llWaitAnswer'", LinearLayout.class);
        target.llAnswering = Utils.findRequiredViewAsType(source, R.id.ll_answering, "field 'llAnswering'", LinearLayout.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_refuse, "method 'onTvRefuseClicked'");
        tvRefuseView = view;
        // The debouncing listener suppresses rapid repeat taps, so a burst of taps does not call
        // the refuse handler several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvRefuseClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_answer, "method 'onTvAnswerClicked'");
        tvAnswerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvAnswerClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_refuse, "method 'onIvRefuseClicked'");
        ivRefuseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvRefuseClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a second call, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvName = null;
        target.tvTime = null;
        target.llWaitAnswer = null;
        target.llAnswering = null;
        target.ivAvatar = null;

        // Detaching the listeners releases the captured target, so the views do not keep the
        // activity reachable.
        tvRefuseView.setOnClickListener(null);
        tvRefuseView = null;
        tvAnswerView.setOnClickListener(null);
        tvAnswerView = null;
        ivRefuseView.setOnClickListener(null);
        ivRefuseView = null;

        this.target = null;
    }
}
