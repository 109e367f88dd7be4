/*
 * Connects a call-screen activity to its layout. The constructor looks up five views by id and
 * stores them in the target's fields. It then attaches the target's refuse, answer and
 * answer-refuse handlers to three more views through debouncing listeners. unbind undoes all of
 * this and may run only once, because it clears the binding's own reference to the target.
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

/**
 * Binds FakeCallWeChatActivity's five views and three click handlers, the way its phone-style
 * sibling is bound. A missing id or a wrong view type throws at bind time.
 */
public class FakeCallWeChatActivity_ViewBinding<T extends FakeCallWeChatActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value means the bindings are gone, so a
     * second unbind throws.
     */
    protected T target;

    /**
     * The three clickable views are kept only so that unbind can detach their listeners.
     */
    private View tvRefuseView;

    private View tvAnswerView;

    private View tvAnswerRefuseView;

    @UiThread
    public FakeCallWeChatActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws at once if the id is missing or the view has another type; the string
        // only names the field in that error.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.llWaitAnswer = Utils.findRequiredViewAsType(source, R.id.ll_wait_answer, "field 'llWaitAnswer'", LinearLayout.class);
        target.llAnswering = Utils.findRequiredViewAsType(source, R.id.ll_answering, "field 'llAnswering'", LinearLayout.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_refuse, "method 'onTvRefuseClicked'");
        tvRefuseView = view;
        // The debouncing listener ignores a click that follows another one too quickly, so a
        // double tap cannot run the handler twice.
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
        view = Utils.findRequiredView(source, R.id.tv_answer_refuse, "method 'onTvAnswerRefuseClicked'");
        tvAnswerRefuseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvAnswerRefuseClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Fails loudly instead of clearing an already cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvName = null;
        target.tvTime = null;
        target.llWaitAnswer = null;
        target.llAnswering = null;
        target.ivImage = null;

        // The listeners are removed before the references are dropped, because each anonymous
        // listener still points at the target and would otherwise keep it reachable from the view.
        tvRefuseView.setOnClickListener(null);
        tvRefuseView = null;
        tvAnswerView.setOnClickListener(null);
        tvAnswerView = null;
        tvAnswerRefuseView.setOnClickListener(null);
        tvAnswerRefuseView = null;

        this.target = null;
    }
}
