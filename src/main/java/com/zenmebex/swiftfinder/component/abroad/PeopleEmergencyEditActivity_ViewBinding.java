/*
 * Connects the rvPeople and view_line fields of PeopleEmergencyEditActivity to views in source and
 * sends clicks on ll_add to onAddClick; unbind undoes both.
 */
package com.zenmebex.swiftfinder.component.abroad;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class PeopleEmergencyEditActivity_ViewBinding<T extends PeopleEmergencyEditActivity>
        implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the ll_add click listener.
     */
    private View view2131296686;

    @UiThread
    public PeopleEmergencyEditActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if source lacks the id, so the layout must contain rv_people,
        // view_line and ll_add.
        target.rvPeople = Utils.findRequiredViewAsType(source, R.id.rv_people, "field 'rvPeople'",
                RecyclerView.class);
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
        view = Utils.findRequiredView(source, R.id.ll_add, "method 'onAddClick'");
        view2131296686 = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a quick double tap is less likely to add two rows.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.rvPeople = null;
        target.view_line = null;

        view2131296686.setOnClickListener(null);
        view2131296686 = null;

        this.target = null;
    }
}
