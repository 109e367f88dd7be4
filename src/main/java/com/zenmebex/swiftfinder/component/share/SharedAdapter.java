/*
 * Lists account names in a RecyclerView, one row per list entry, each row with a close icon. When
 * the adapter is built for a sharee the icon is hidden. Otherwise, tapping it reports the row's
 * position to the listener given through setOnItemClickListener.
 */
package com.zenmebex.swiftfinder.component.share;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmebex.base_model.bean.AccountListBean;
import com.zenmebex.swiftfinder.R;

import java.util.List;

public class SharedAdapter extends RecyclerView.Adapter<SharedAdapter.ViewHolder> {
    private List<AccountListBean> mLists;
    private OnItemClick onItemClickListener;
    /**
     * True when the viewer is the one the object was shared with; such rows get no close icon.
     */
    private boolean mIsSharee;

    public SharedAdapter(List<AccountListBean> cLists, boolean isSharee) {
        mLists = cLists;
        mIsSharee = isSharee;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.item_shared_name, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvSharedName.setText(mLists.get(position).getName());
        if (mIsSharee) {
            holder.ivClose.setVisibility(View.GONE);
        }
        // Reports the row position, not the account, so the receiver has to index the same list it
        // passed in. The listener must be set before the first close tap reaches this line.
        holder.ivClose.setOnClickListener(v -> onItemClickListener.onItemClick(position));
    }

    public void setOnItemClickListener(OnItemClick onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.iv_close)
        ImageView ivClose;
        @BindView(R.id.tv_shared_name)
        TextView  tvSharedName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means each holder looks up its views once, when its row
            // is inflated.
            ButterKnife.bind(this, itemView);
        }
    }
}
