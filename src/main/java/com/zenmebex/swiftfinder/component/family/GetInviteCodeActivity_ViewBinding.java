/*
 * Connects the views and click handlers of `GetInviteCodeActivity` to its layout through Butter
 * Knife. The constructor looks up the title and code text views and the three share views in
 * `source`, stores them in the activity's fields, and attaches debouncing click listeners that
 * call the matching share methods. `unbind` reverses this by clearing the fields and detaching the
 * listeners, and it may run only once.
 */
package com.zenmebex.swiftfinder.component.family;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class GetInviteCodeActivity_ViewBinding<T extends GetInviteCodeActivity> implements Unbinder {
    protected T target;

    /**
     * These three fields hold the clickable views so that `unbind` can detach their listeners
     * later.
     */
    private View view2131297332;

    private View view2131297333;

    private View view2131297334;

    @UiThread
    public GetInviteCodeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // `findRequiredViewAsType` throws if the id is missing from the layout or the view has the
        // wrong type, so layout changes must keep these ids.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_share_with_email, "field 'tvShareWithEmail' and method 'shareWithEmail'");
        target.tvShareWithEmail = Utils.castView(view, R.id.tv_share_with_email, "field 'tvShareWithEmail'", TextView.class);
        view2131297332 = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not start two
        // share intents.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareWithEmail();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_with_message, "field 'tvShareWithMessage' and method 'shareWithMessage'");
        target.tvShareWithMessage = Utils.castView(view, R.id.tv_share_with_message, "field 'tvShareWithMessage'", TextView.class);
        view2131297333 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareWithMessage();
            }
        });
        // The WeChat view has no field on the activity, only a click method, so it is looked up
        // but never cast or assigned.
        view = Utils.findRequiredView(source, R.id.tv_share_with_wechat, "method 'shareWithWechat'");
        view2131297334 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareWithWechat();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means bindings were already cleared, so a second `unbind` throws instead
        // of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvInviteCode = null;
        target.tvShareWithEmail = null;
        target.tvShareWithMessage = null;

        // Listeners are removed before the views are dropped so the views stop holding references
        // back to the activity.
        view2131297332.setOnClickListener(null);
        view2131297332 = null;
        view2131297333.setOnClickListener(null);
        view2131297333 = null;
        view2131297334.setOnClickListener(null);
        view2131297334 = null;

        this.target = null;
    }
}
