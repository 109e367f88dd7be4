/*
 * Shows a dialog with three leash-distance options (long, short and alert off), ticks the one
 * matching the leash code it was given, and reports the tapped option as a code, drawable and
 * title before closing. newInstance packs the code, mute status and object id into the arguments
 * Bundle, and onCreateView inflates the layout and calls initViews to read them back and build the
 * list. The mute row is shown only when the mute status is true. When the dialog is dismissed with
 * the mute switch off, the object's mute time is reset to 0 and a BleObjectEvent is posted.
 */
package com.zenmebex.swiftfinder.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmebex.base_model.DataModel;
import com.zenmebex.bus_ble.event.BleObjectEvent;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.SFApplication;
import com.zenmebex.swiftfinder.model.DistanceModel;

import java.util.ArrayList;
import java.util.List;

public class LeashDistanceDialog extends DialogFragment implements AdapterView.OnItemClickListener {

    private ListView distanceList;
    private SwitchCompat muteSwitch;
    private RelativeLayout muteLayout;
    private int leashCode;
    private boolean muteStatus;
    private String objectId;
    /**
     * Keys for the arguments Bundle; newInstance writes them and initViews reads them, so both
     * must use the same keys.
     */
    private static final String LEASH_CODE_KEY = "leash_code";
    private static final String TAG_MUTE_STATUS_KEY = "tag_mute_status";
    private static final String OBJECT_ID_KEY = "object_id";
    /**
     * The values go into the arguments Bundle for initViews to read back. The listener is stored
     * in a static field; a parent fragment that is itself a listener is preferred over it.
     */
    public static LeashDistanceDialog newInstance(int leashCode, boolean mutestatus, String deviceId, OnDistanceChosenListener listener) {
        LeashDistanceDialog.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putInt(LEASH_CODE_KEY, leashCode);
        bundle.putBoolean(TAG_MUTE_STATUS_KEY, mutestatus);
        bundle.putString(OBJECT_ID_KEY, deviceId);
        LeashDistanceDialog dialog = new LeashDistanceDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Shared by every instance, and each newInstance call replaces it, so it holds the listener
     * from the most recent call.
     */
    private static OnDistanceChosenListener listener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // If the mute status was false, the switch starts unchecked and its row is hidden, so
        // every dismiss writes 0 here. The event carries the object id so subscribers can reload
        // that object.
        if (!muteSwitch.isChecked()) {
            DataModel.getInstance().getSfObjectHelper().setMuteTime(objectId, 0L);
            org.greenrobot.eventbus.EventBus.getDefault().post(new BleObjectEvent(objectId));
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // A colour value of 0 is fully transparent, so only the inflated layout's own background
        // is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0));

        View view = inflater.inflate(R.layout.dialog_separation, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        distanceList = view.findViewById(R.id.lv_distance);
        muteSwitch = view.findViewById(R.id.switch_mute);
        muteLayout = view.findViewById(R.id.rl_mute);
        // A missing leash code is read as 0, which ticks the alert-off row.
        leashCode = getArguments().getInt(LEASH_CODE_KEY, 0);
        muteStatus = getArguments().getBoolean(TAG_MUTE_STATUS_KEY);
        objectId = getArguments().getString(OBJECT_ID_KEY);
        muteLayout.setVisibility(muteStatus ? View.VISIBLE : View.GONE);
        muteSwitch.setChecked(muteStatus);
        List<DistanceModel> data = new ArrayList<>(3);
        for (String distance : distances) {
            DistanceModel model = new DistanceModel();
            model.setDistance(distance);
            model.setChoose(false);
            data.add(model);
        }
        // Maps the stored code to a row index, the reverse of onItemClick: 0 ticks row 2 (off), 1
        // ticks row 0 (long), and any other value ticks row 1 (short). For example, a code of 2 or
        // 7 ticks the short-distance row.
        if (leashCode == 0) {
            data.get(2).setChoose(true);
        } else if (leashCode == 1) {
            data.get(0).setChoose(true);
        } else {
            data.get(1).setChoose(true);
        }
        DistanceAdapter adapter = new DistanceAdapter(data);
        distanceList.setOnItemClickListener(this);
        distanceList.setAdapter(adapter);
    }

    /**
     * Built from string resources when the fragment is constructed. The order (long, short, off)
     * is the one the index mappings in initViews and onItemClick depend on.
     */
    private String[] distances = {SFApplication.getAppContext().getString(R.string.long_distance), SFApplication.getAppContext
            ().getString(R.string.short_distance), SFApplication.getAppContext().getString(R.string.turn_off_alert)};

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int code, leashDrawable, title;
        // Row index to code: 0 gives 1, 1 gives 2, and any other index gives 0. The drawable and
        // title resources for that choice go to the listener together with the code.
        if (position == 0) {
            code = 1;
            leashDrawable = R.drawable.leash_long_distance;
            title = R.string.long_distance_alert;
        } else if (position == 1) {
            code = 2;
            leashDrawable = R.drawable.leash_nearby;
            title = R.string.short_distance_alert;
        } else {
            code = 0;
            leashDrawable = R.drawable.leash_off_new;
            title = R.string.sep_alert_closed;

        }
        // A dialog restored with a recreated screen reports to the fragment that now holds it,
        // as the static listener belongs to the screen that is gone, or is null.
        OnDistanceChosenListener target = getParentFragment() instanceof OnDistanceChosenListener
                ? (OnDistanceChosenListener) getParentFragment() : listener;
        // The listener runs before dismiss, so it sees the choice before onDismiss applies the
        // mute-switch logic.
        target.onDistanceChosen(code, leashDrawable, title);
        dismiss();
    }

    public interface OnDistanceChosenListener {
        public void onDistanceChosen(int code, int leashDrawable, int title);
    }


    /**
     * Binds the DistanceModel list built in initViews. Rows are never re-ticked inside the dialog,
     * because a tap closes it.
     */
    private class DistanceAdapter extends BaseAdapter {
        private List<DistanceModel> distances;
        /**
         * One holder field is reused by every getView call, and it is refreshed from the row's tag
         * when a view is recycled.
         */
        private DistanceViewHolder holder;

        public DistanceAdapter(List<DistanceModel> distances) {
            this.distances = distances;
        }

        @Override
        public int getCount() {
            return distances.size();
        }

        @Override
        public Object getItem(int position) {
            return distances.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                holder = new DistanceViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_dialog_separation, null);
                holder.title = convertView.findViewById(R.id.tv_distance);
                holder.chooseIcon = convertView.findViewById(R.id.iv_is_choose);
                convertView.setTag(holder);
            } else {
                holder = (DistanceViewHolder) convertView.getTag();
            }
            // Only row 1, the short-distance label, gets styled text. Every other row shows its
            // label as plain text.
            if (position != 1) {
                holder.title.setText(distances.get(position).getDistance());
            } else {
                // Text after the line break is shown smaller and in a secondary color
                String distance = distances.get(1).getDistance();
                SpannableString spanText = new SpannableString(distance);
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(SFApplication.getAppContext(), R.color.text_color2));
                // Both spans run from the first line break to the end of the label. The
                // exclusive-inclusive flag also extends them over text added at the end.
                spanText.setSpan(sizeSpan, distance.indexOf("\n"), distance.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spanText.setSpan(colorSpan, distance.indexOf("\n"), distance.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.title.setText(spanText);
            }
            // The ticked row gets text_color6 and a visible check icon. The other rows get
            // text_color1, and their icon is removed from layout.
            holder.title.setTextColor(distances.get(position).isChoose() ? ContextCompat.getColor(getActivity(), R.color
                    .text_color6) : ContextCompat.getColor(getActivity(), R.color.text_color1));
            holder.chooseIcon.setVisibility(distances.get(position).isChoose() ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

    private static class DistanceViewHolder {
        TextView title;
        ImageView chooseIcon;
    }

}
