/*
 * Connects the single heading text view of a TitleViewHolder by id and clears it on unbind. The
 * same holder type serves both the system and the custom section headings.
 */
package com.zenmebex.swiftfinder.component.ringtone;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class RingtoneChooseAdapter$TitleViewHolder_ViewBinding<T extends RingtoneChooseAdapter.TitleViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public RingtoneChooseAdapter$TitleViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field \'tv_title\'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Clears the view reference so the holder no longer keeps the row's view.
        target.tv_title = null;

        this.target = null;
    }
}
