package com.zenmebex.swiftfinder.component.family;

import android.support.annotation.at;
import android.support.annotation.i;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.a_2;
import butterknife.internal.d;

import com.zenmebex.swiftfinder.R;

/**
 * Binds the annotated fields and click handlers of GetInviteCodeActivity to views in the layout.
 * unbind() undoes this and may run only once.
 */
public class GetInviteCodeActivity_ViewBinding<T extends GetInviteCodeActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so that unbind() can detach this view's click listener.
     */
    private View view2131297332;

    private View view2131297333;

    private View view2131297334;

    @at
    public GetInviteCodeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvTitle = d.b(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvInviteCode = d.b(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
        View view;
        view = d.a(source, R.id.tv_share_with_email, "field 'tvShareWithEmail' and method 'shareWithEmail'");
        target.tvShareWithEmail = d.c(view, R.id.tv_share_with_email, "field 'tvShareWithEmail'", TextView.class);
        view2131297332 = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void doClick(View v) {
                target.shareWithEmail();
            }
        });
        view = d.a(source, R.id.tv_share_with_message, "field 'tvShareWithMessage' and method 'shareWithMessage'");
        target.tvShareWithMessage = d.c(view, R.id.tv_share_with_message, "field 'tvShareWithMessage'", TextView.class);
        view2131297333 = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void doClick(View v) {
                target.shareWithMessage();
            }
        });
        // The WeChat button has no field in the activity, so only its click handler is bound. The
        // view is still kept so its listener can be removed.
        view = d.a(source, R.id.tv_share_with_wechat, "method 'shareWithWechat'");
        view2131297334 = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void doClick(View v) {
                target.shareWithWechat();
            }
        });
    }

    @Override
    @i
    public void unbind() {
        T target = this.target;
        // A second unbind() throws instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvInviteCode = null;
        target.tvShareWithEmail = null;
        target.tvShareWithMessage = null;

        // Listeners are removed before the references are dropped, so the views stop calling into
        // the activity.
        view2131297332.setOnClickListener(null);
        view2131297332 = null;
        view2131297333.setOnClickListener(null);
        view2131297333 = null;
        view2131297334.setOnClickListener(null);
        view2131297334 = null;

        this.target = null;
    }
}
