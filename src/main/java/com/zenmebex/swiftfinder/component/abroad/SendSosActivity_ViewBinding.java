/*
 * Connects SendSosActivity's annotated fields and click handlers to the views of its content: the
 * constructor looks up each required view by id, casts it and assigns it to the target, and wires
 * the cancel and send views to debounced listeners that call the target's methods. unbind undoes
 * all of it and may run only once.
 */
package com.zenmebex.swiftfinder.component.abroad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.view.SpreadView;

public class SendSosActivity_ViewBinding<T extends SendSosActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the listeners from the same views it attached them to.
     */
    private View sosCancelView;
    private View sosSendView;

    @UiThread
    public SendSosActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted description if the id is absent or the
        // view has another type, so the layout must contain all three views.
        target.mWaveView = Utils.findRequiredViewAsType(source, R.id.wrv_water, "field 'mWaveView'", SpreadView.class);
        target.rvPeople = Utils.findRequiredViewAsType(source, R.id.rv_people, "field 'rvPeople'", RecyclerView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);

        sosCancelView = Utils.findRequiredView(source, R.id.tv_sos_cancel, "method 'onTvSosCancelClicked'");
        sosCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvSosCancelClicked();
            }
        });
        sosSendView = Utils.findRequiredView(source, R.id.tv_sos_send, "method 'onTvSosSendClicked'");
        sosSendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvSosSendClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWaveView = null;
        target.rvPeople = null;
        target.tvCount = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer reach the activity through them.
        sosCancelView.setOnClickListener(null);
        sosCancelView = null;
        sosSendView.setOnClickListener(null);
        sosSendView = null;

        this.target = null;
    }
}
