/*
 * Adapter for the silent time periods: one row per period showing its begin and end times with a
 * delete button, followed by a final row for adding a period. Clicks are passed to one
 * OnItemClickListener, which the activity uses to edit, delete or add a period.
 */
package com.zenmebex.swiftfinder.component.slientmode;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmebex.base_model.config.SilentTimePeriod;
import com.zenmebex.swiftfinder.R;

import java.util.List;

public class SilentTimePeriodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * View types: END_ITEM is the last, add row, which reuses SilentZoneAdapter's bottom holder;
   * OTHER_ITEM is a period row.
   */
  private static final int END_ITEM = 111;
  private static final int OTHER_ITEM = 112;
  private List<SilentTimePeriod> mList;
  private Activity mActivity;
  private OnItemClickListener mListener;

  public SilentTimePeriodAdapter(Activity activity, List<SilentTimePeriod> list) {
    mActivity = activity;
    mList = list;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == END_ITEM) {
      return new SilentZoneAdapter.BottomViewHolder(
          LayoutInflater.from(mActivity).inflate(R.layout.item_add_silent_zone_bottom, parent, false));
    } else {
      return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_silent_period, parent,
          false));
    }
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    if (holder instanceof ViewHolder) {
      ViewHolder h = (ViewHolder) holder;
      // The bound position is captured in these lambdas; the activity calls notifyDataSetChanged
      // after each delete, so rows are rebound with current positions.
      h.rlRoot.setOnClickListener(v -> mListener.onItemClick(position, mList.get(position)));
      h.tvSilentTimePeriod.setText(
          mActivity.getString(R.string.silent_time, mList.get(position).getBegin(), mList.get(position).getEnd()));
      h.tvDelete.setOnClickListener(v -> mListener.onItemDelete(position, mList.get(position)));
    } else if (holder instanceof SilentZoneAdapter.BottomViewHolder) {
      SilentZoneAdapter.BottomViewHolder h = (SilentZoneAdapter.BottomViewHolder) holder;
      h.tvAddSilent.setText(R.string.add_silent_time_period);
      h.rlAddSilentZone.setOnClickListener(v -> mListener.onItemAdd());
    }
  }

  @Override public int getItemCount() {
    // A null or empty list gives 1 (only the add row); otherwise it gives size + 1, e.g. 3 periods
    // give 4 items.
    return mList != null ? (mList.size() == 0 ? 1 : (mList.size() + 1)) : 1;
  }

  @Override public int getItemViewType(int position) {
    // With 3 periods, position 3 is the add row and positions 0 to 2 are period rows.
    if (getItemCount() - 1 == position) {
      return END_ITEM;
    } else {
      return OTHER_ITEM;
    }
  }

  public interface OnItemClickListener {
    void onItemClick(int position, SilentTimePeriod periodBean);

    void onItemDelete(int position, SilentTimePeriod periodBean);

    void onItemAdd();
  }

  /**
   * Must be set before any row is clicked, because every click handler calls mListener without a
   * null check.
   */
  public void setOnItemClickListener(OnItemClickListener listener) {
    mListener = listener;
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_silent_time_period) TextView tvSilentTimePeriod;
    @BindView(R.id.rl_root) RelativeLayout rlRoot;
    @BindView(R.id.tv_delete) TextView tvDelete;

    public ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
