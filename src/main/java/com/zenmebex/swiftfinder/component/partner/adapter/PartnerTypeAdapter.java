/*
 * Shows partner logos in grid cells. Each logo is loaded with Glide from the file ImageFileHandler
 * resolves for the partner's logo, with a placeholder drawable shown while it loads. getItemCount
 * caps the count at 0, 3 or 6, so only the first entries of the list appear. A tap on a logo
 * reports the item's position to the listener.
 */
package com.zenmebex.swiftfinder.component.partner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenmebex.base_model.config.PartnerTypeModel;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.base_model.util.ImageFileHandler;

import java.util.List;

public class PartnerTypeAdapter extends RecyclerView.Adapter<PartnerTypeAdapter.ViewHolder> {
    private List<PartnerTypeModel> mPartnerTypeList;
    private Context mContext;
    private ItemClickListener listener;

    public void setOnItemListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public PartnerTypeAdapter(Context context, List<PartnerTypeModel> partnerTypeList) {
        this.mContext = context;
        // Stored by reference; PartnerActivity refills this list in place and calls
        // notifyDataSetChanged.
        this.mPartnerTypeList = partnerTypeList;
    }

    @Override
    public PartnerTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PartnerTypeAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_partner_img, parent, false));
    }

    @Override
    public void onBindViewHolder(PartnerTypeAdapter.ViewHolder holder, final int position) {
        // position is below the capped count, so it never exceeds 5 and stays within the list.
        Glide.with(mContext).load(ImageFileHandler.getImageFile(mContext, mPartnerTypeList.get(position).getLogo()))
                .placeholder(R.drawable.placeholder_image)
                .into(holder.ivPartnerImg);
        // The listener is checked at tap time, so it may be set after binding; the position used
        // is the one captured when the cell was bound.
        holder.ivPartnerImg.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Show nothing below 3 partners, otherwise one or two full rows of 3
        if (mPartnerTypeList == null || mPartnerTypeList.size() < 3) {
            return 0;
        }
        // For example, five partners give 3 cells, so the fourth and fifth are not shown; seven
        // partners give 6.
        if (mPartnerTypeList.size() >= 3 && mPartnerTypeList.size() < 6) {
            return 3;
        } else return 6;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_partner_img)
        ImageView ivPartnerImg;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
