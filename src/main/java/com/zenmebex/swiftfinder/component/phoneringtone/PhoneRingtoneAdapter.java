/*
 * Shows PhoneRingtoneModel rows as a name with a check icon, visible only on the chosen row, and
 * reports a tap on a row to one listener by position. The list is held by reference.
 * setRingtoneModels swaps it without notifying, so the caller must call notifyDataSetChanged
 * afterwards.
 */
package com.zenmebex.swiftfinder.component.phoneringtone;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.model.PhoneRingtoneModel;

import java.util.List;

public class PhoneRingtoneAdapter extends RecyclerView.Adapter<PhoneRingtoneAdapter.ViewHolder>{

    private List<PhoneRingtoneModel> ringtoneModels;
    private OnItemClickListener mListener;

    public PhoneRingtoneAdapter(List<PhoneRingtoneModel> ringtoneModels) {
        this.ringtoneModels = ringtoneModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_choose_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvItemTitle.setText(ringtoneModels.get(position).getPhoneRingtoneName());
        holder.ivChoose.setVisibility(ringtoneModels.get(position).isChoose() ? View.VISIBLE : View.GONE);
        // The position is captured when the row is bound, and full redraws rebind it. A listener
        // must be set before any row can be tapped.
        holder.rlRoot.setOnClickListener(v -> mListener.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        // The count follows whichever list is current, so after a swap it changes only once the
        // caller notifies.
        return ringtoneModels.size();
    }

    public void setRingtoneModels(List<PhoneRingtoneModel> ringtoneModels) {
        this.ringtoneModels = ringtoneModels;
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;
        @BindView(R.id.tv_item_title)
        TextView tvItemTitle;
        @BindView(R.id.iv_is_choose)
        ImageView ivChoose;

        public ViewHolder(View v) {
            super(v);
            // Fills the three view fields from the row layout by their ids.
            ButterKnife.bind(this, v);
        }
    }
}
