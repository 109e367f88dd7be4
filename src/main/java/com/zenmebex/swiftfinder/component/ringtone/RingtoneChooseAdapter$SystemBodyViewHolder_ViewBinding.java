/*
 * Connects the name text, selection mark and root container of a system ringtone row to a
 * SystemBodyViewHolder. It holds the same three fields as the custom row binding but not the
 * delete and edit buttons. unbind sets them to null and drops the holder, and it can be called
 * only once.
 */
package com.zenmebex.swiftfinder.component.ringtone;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class RingtoneChooseAdapter$SystemBodyViewHolder_ViewBinding<T extends RingtoneChooseAdapter.SystemBodyViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public RingtoneChooseAdapter$SystemBodyViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of another type makes construction fail, with the quoted field
        // name in the message.
        target.tv_ringtone_name = Utils.findRequiredViewAsType(source, R.id.tv_ringtone_name, "field \'tv_ringtone_name\'", TextView.class);
        target.iv_is_choose = Utils.findRequiredViewAsType(source, R.id.iv_is_choose, "field \'iv_is_choose\'", ImageView.class);
        target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field \'rl_root\'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Repeated unbinding is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tv_ringtone_name = null;
        target.iv_is_choose = null;
        target.rl_root = null;

        this.target = null;
    }
}
