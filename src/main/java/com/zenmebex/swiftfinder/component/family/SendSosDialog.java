/*
 * A DialogFragment whose newInstance stores the phone's Location and the SosModel in its
 * arguments; onCreateView reads them back to pick the map position and the time to show. onDismiss
 * posts SendSosSuccessEvent on the default EventBus.
 */
package com.zenmebex.swiftfinder.component.family;

import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmebex.base_model.bean.SosModel;
import com.zenmebex.map.StaticMapUtils;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.event.SendSosSuccessEvent;
import com.zenmebex.swiftfinder.util.AppUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Confirms a sent SOS: where it was sent from (the SOS's own location, else the phone's) and when.
 * Closing it tells the send screen, which then finishes.
 */
public class SendSosDialog extends DialogFragment {

    /**
     * Either argument may be null; onCreateView handles both cases.
     */
    public static SendSosDialog newInstance(Location location, SosModel sos) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("location", location);
        bundle.putParcelable("sos_model", sos);
        SendSosDialog dialog = new SendSosDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_send_sos, container, false);
        // Arguments are read without a null check, so the dialog must be created through
        // newInstance.
        Location location = getArguments().getParcelable("location");
        SosModel sos = getArguments().getParcelable("sos_model");
        double la = 0;
        double lo = 0;
        boolean known = true;
        // The SOS's own location wins over the phone's; with neither, known turns false and the
        // placeholder is shown without any map request, so the zero coordinates are never used.
        if (sos != null && sos.getLocation() != null) {
            la = sos.getLocation().getLa();
            lo = sos.getLocation().getLo();
        } else if (location != null) {
            la = location.getLatitude();
            lo = location.getLongitude();
        } else {
            known = false;
        }
        ImageView ivMap = view.findViewById(R.id.iv_map);
        if (known) {
            Glide.with(this).load(StaticMapUtils.getSosMapUrl(getContext(), la, lo))
                    .placeholder(R.drawable.map_placeholder).into(ivMap);
        } else {
            ivMap.setImageResource(R.drawable.map_placeholder);
        }
        // With no SOS, or a start time of 0, the current time is shown instead.
        long time = sos == null || sos.getSos_start_time_ms() == 0 ? System.currentTimeMillis() : sos.getSos_start_time_ms();
        ((TextView) view.findViewById(R.id.tv_sos_time)).setText(getString(R.string.last_send_time,
                AppUtil.formatTime(getContext(), time)));
        view.findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBus.getDefault().post(new SendSosSuccessEvent());
    }
}
