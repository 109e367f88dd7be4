package com.zenmebex.swiftfinder.component.family;

import android.support.annotation.at;
import android.support.annotation.i;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.a_2;
import butterknife.internal.d;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zenmebex.swiftfinder.R;

/**
 * Binds MeDetailActivity's annotated fields, plus the map and SOS button click handlers. unbind()
 * undoes this and may run only once.
 */
public class MeDetailActivity_ViewBinding<T extends MeDetailActivity> implements Unbinder {
    protected T target;

    private View view2131296600;

    private View view2131297353;

    @at
    public MeDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Only the map and the SOS button get click handlers. The other views are bound as plain
        // fields.
        view = d.a(source, R.id.iv_map, "field 'ivMap' and method 'onMapClick'");
        target.ivMap = d.c(view, R.id.iv_map, "field 'ivMap'", RoundedImageView.class);
        view2131296600 = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void doClick(View v) {
                target.onMapClick();
            }
        });
        target.llNeighborhood = d.b(source, R.id.ll_neighborhood, "field 'llNeighborhood'", LinearLayout.class);
        target.nhView = d.b(source, R.id.nh_view, "field 'nhView'", NhView.class);
        target.recyclerView = d.b(source, R.id.rv_visible, "field 'recyclerView'", RecyclerView.class);
        target.tvNobody = d.b(source, R.id.tv_nobody, "field 'tvNobody'", TextView.class);
        target.tv_sos_title = d.b(source, R.id.tv_sos_title, "field 'tv_sos_title'", TextView.class);
        target.tv_sos_time = d.b(source, R.id.tv_sos_time, "field 'tv_sos_time'", TextView.class);
        view = d.a(source, R.id.tv_sos_send, "field 'tv_sos_send' and method 'onSosSend'");
        target.tv_sos_send = d.c(view, R.id.tv_sos_send, "field 'tv_sos_send'", TextView.class);
        view2131297353 = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void doClick(View v) {
                target.onSosSend();
            }
        });
        target.ll_hazardous_events = d.b(source, R.id.ll_hazardous_events, "field 'll_hazardous_events'", LinearLayout.class);
    }

    @Override
    @i
    public void unbind() {
        T target = this.target;
        // A second unbind() throws instead of being ignored.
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

        // Listeners are removed before the references are dropped, so taps no longer reach the
        // activity.
        view2131296600.setOnClickListener(null);
        view2131296600 = null;
        view2131297353.setOnClickListener(null);
        view2131297353 = null;

        this.target = null;
    }
}
