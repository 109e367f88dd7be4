/*
 * Shows each group of PointStateModel entries as one row of text in a RecyclerView. A row shows
 * the time period of the group's first entry, or the range from first to last when the group has
 * more than one. The list is kept as passed in and read by position on each bind, and a null list
 * gives zero rows.
 */
package com.zenmebex.swiftfinder.component.locationhistory;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmebex.base_model.bean.PointStateModel;
import com.zenmebex.swiftfinder.R;

import java.util.List;

public class LastLocationTimeAdapter extends RecyclerView.Adapter<LastLocationTimeAdapter.TimeViewHolder> {

    private Context mContext;

    private List<List<PointStateModel>> lists;

    public LastLocationTimeAdapter(List<List<PointStateModel>> lists) {
        this.lists = lists;
    }

    @Override
    @NonNull
    public TimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context comes from the parent each time a holder is created and is then used for
        // inflation.
        mContext = parent.getContext();
        return new TimeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_textview_general, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TimeViewHolder holder, int position) {
        List<PointStateModel> item = lists.get(position);
        // A single entry shows its own period; otherwise show the range from first to last.
        if (item.size() == 1) {
            holder.tvTime.setText(item.get(0).getTimePeriod());
        } else {
            // With periods "A", "B" and "C", the row reads "A - C" and the middle entries are not
            // shown. Each group must hold at least one entry, since both branches read get(0).
            holder.tvTime.setText(item.get(0).getTimePeriod() + " - " + item.get(item.size() - 1).getTimePeriod());
        }
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    static class TimeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textview)
        TextView tvTime;

        TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            // Sets tvTime from the textview id as soon as the holder is built, so it is ready
            // before onBindViewHolder writes to it.
            ButterKnife.bind(this, itemView);

        }
    }
}
