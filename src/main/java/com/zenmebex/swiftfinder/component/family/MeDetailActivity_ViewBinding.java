/*
 * Connects the views and click handlers of `MeDetailActivity` to its layout through Butter Knife.
 * The constructor looks up nine views in `source` and stores them in the activity's fields. The
 * map image and the SOS button also get debouncing click listeners that call `onMapClick` and
 * `onSosSend`. `unbind` clears every one of those fields, detaches both listeners and drops the
 * target, and it throws if called a second time.
 */
package com.zenmebex.swiftfinder.component.family;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zenmebex.swiftfinder.R;

public class MeDetailActivity_ViewBinding<T extends MeDetailActivity> implements Unbinder {
    protected T target;

    /**
     * These two fields hold the clickable map and SOS views so that `unbind` can detach their
     * listeners.
     */
    private View view2131296600;

    private View view2131297353;

    @UiThread
    public MeDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // `findRequiredView` throws if the layout lacks this id. The description string names both
        // the field and the method, so the error message says what needed the view.
        view = Utils.findRequiredView(source, R.id.iv_map, "field 'ivMap' and method 'onMapClick'");
        target.ivMap = Utils.castView(view, R.id.iv_map, "field 'ivMap'", RoundedImageView.class);
        view2131296600 = view;
        // The debouncing listener drops rapid repeat taps, so one double tap does not open two
        // neighbourhood screens or two SOS dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMapClick();
            }
        });
        // These views are only read or changed by the activity and get no listeners, so they are
        // never kept in this class's own fields.
        target.llNeighborhood = Utils.findRequiredViewAsType(source, R.id.ll_neighborhood, "field 'llNeighborhood'", LinearLayout.class);
        target.nhView = Utils.findRequiredViewAsType(source, R.id.nh_view, "field 'nhView'", NhView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_visible, "field 'recyclerView'", RecyclerView.class);
        target.tvNobody = Utils.findRequiredViewAsType(source, R.id.tv_nobody, "field 'tvNobody'", TextView.class);
        target.tv_sos_title = Utils.findRequiredViewAsType(source, R.id.tv_sos_title, "field 'tv_sos_title'", TextView.class);
        target.tv_sos_time = Utils.findRequiredViewAsType(source, R.id.tv_sos_time, "field 'tv_sos_time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sos_send, "field 'tv_sos_send' and method 'onSosSend'");
        target.tv_sos_send = Utils.castView(view, R.id.tv_sos_send, "field 'tv_sos_send'", TextView.class);
        view2131297353 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSosSend();
            }
        });
        target.ll_hazardous_events = Utils.findRequiredViewAsType(source, R.id.ll_hazardous_events, "field 'll_hazardous_events'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means bindings were already cleared, so a second `unbind` throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivMap = null;
        target.llNeighborhood = null;
        target.nhView = null;
        target.recyclerView = null;
        target.tvNobody = null;
        target.tv_sos_title = null;
        target.tv_sos_time = null;
        target.tv_sos_send = null;
        target.ll_hazardous_events = null;

        // Listeners are detached before the views are dropped so the views stop holding references
        // back to the activity.
        view2131296600.setOnClickListener(null);
        view2131296600 = null;
        view2131297353.setOnClickListener(null);
        view2131297353 = null;

        this.target = null;
    }
}
