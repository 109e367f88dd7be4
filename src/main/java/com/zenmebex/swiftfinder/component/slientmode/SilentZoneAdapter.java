/*
 * Shows a list of WifiZoneBean entries in a RecyclerView, with one extra add row at the end.
 * getItemCount counts that row, getItemViewType marks the last position as END_ITEM, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills the zone rows and sends
 * delete and add clicks to the OnItemDeleteListener. The adapter changes no data itself, so the
 * listener must be set before a row is tapped.
 */
package com.zenmebex.swiftfinder.component.slientmode;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmebex.base_model.bean.WifiZoneBean;
import com.zenmebex.swiftfinder.R;

import java.util.List;

public class SilentZoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int REQUEST_CODE = 0x77;
    /**
     * View-type tags used to tell the add row from the zone rows; their values only need to
     * differ.
     */
    private static final int END_ITEM = 111;
    private static final int OTHER_ITEM = 112;
    /**
     * Kept as the caller's list, not a copy, so changes to it show up after the adapter is
     * notified.
     */
    private List<WifiZoneBean> quietZoneList;
    private Activity mActivity;
    private OnItemDeleteListener mListener;

    public SilentZoneAdapter(List<WifiZoneBean> quietZoneList, Activity activity) {
        this.quietZoneList =quietZoneList;
        this.mActivity = activity;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only END_ITEM gets the add-row layout; every other type is inflated as a zone row.
        if(viewType==END_ITEM){
            return new BottomViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_add_silent_zone_bottom, parent, false));
        }else {
            return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_add_silent_mode, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is used directly as a list index. This works because the add row is always
        // last: with two zones, positions 0 and 1 are zones and 2 is the add row.
        if(holder instanceof SilentZoneAdapter.ViewHolder){
            ((ViewHolder) holder).tvWifi.setText(mActivity.getString(R.string.ssid_name,quietZoneList.get(position).getSsid()));
            ((ViewHolder) holder).tvZoneName.setText(quietZoneList.get(position).getZoneName());

            ((ViewHolder) holder).itemDeleteTxt.setOnClickListener(view -> {
                mListener.onItemDeleteListener(quietZoneList.get(position));

            });
        }else if(holder instanceof BottomViewHolder){
            ((BottomViewHolder) holder).rlAddSilentZone.setOnClickListener(view -> {
                mListener.onItemAddListener();

            });
        }

    }

    // the last row is always the "add" item
    @Override
    public int getItemCount() {
        // A null or empty list gives 1, only the add row. Otherwise the count is size plus one, so
        // three zones give 4.
        return quietZoneList != null ? (quietZoneList.size() == 0 ? 1 : 1 + quietZoneList.size()) : 1;

    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the add row; with a count of 4, only position 3 returns END_ITEM.
        if ((getItemCount() - 1) == position) {
            return END_ITEM;
        }
        return OTHER_ITEM;
    }

    /**
     * Callbacks for both row kinds: delete passes the tapped zone, and add takes no argument.
     */
    public interface OnItemDeleteListener {
        void onItemDeleteListener(WifiZoneBean bean);

        void onItemAddListener();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_zone_name)
        TextView tvZoneName;
        @BindView(R.id.tv_wifi)
        TextView tvWifi;
        @BindView(R.id.rl_add_silent_zone)
        LinearLayout rlAddSilentZone;
        @BindView(R.id.item_delete_txt)
        TextView itemDeleteTxt;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind looks up the matching _ViewBinding class and fills the annotated
            // fields from this row view.
            ButterKnife.bind(this, view);

        }
    }

    public static class BottomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_add_silent_zone)
        RelativeLayout rlAddSilentZone;
        @BindView(R.id.tv_add_silent)
        TextView tvAddSilent;

        public BottomViewHolder(View view) {
            super(view);
            // This fills the add row's own fields, whose rl_add_silent_zone is a RelativeLayout.
            ButterKnife.bind(this, view);

        }
    }
}
