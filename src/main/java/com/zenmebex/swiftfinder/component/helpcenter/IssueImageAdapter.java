/*
 * Feeds a RecyclerView with picked image URIs, showing at most three tiles, with a trailing
 * add-image tile while fewer than three URIs are held. Item count and view type are both derived
 * from the URI list size. Each holder keeps the type it was created with. Binding then either
 * loads the URI with Glide and passes the tapped position to the OnItemClick listener, or shows
 * the add drawable and calls OnAddImageClick. Both listeners must be set before any tile is
 * tapped.
 */
package com.zenmebex.swiftfinder.component.helpcenter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.share.OnItemClick;

import java.util.List;

public class IssueImageAdapter extends RecyclerView.Adapter<IssueImageAdapter.IssueImageViewHolder> {
    private static final int MAX_IMAGE_COUNT = 3;
    private static final int BOTTOM_ITEM = 0;
    private static final int CONTENT_ITEM = 1;
    private Activity mContext;
    private List<Uri> mImages;
    private OnAddImageClick mAddClickListener;
    private OnItemClick mListener;

    @NonNull
    @Override
    public IssueImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType from getItemViewType is stored in the holder so onBindViewHolder can branch
        // on it later.
        return new IssueImageViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_imageview, parent, false), viewType);
    }

    public IssueImageAdapter(Activity context, List<Uri> imageUri) {
        mContext = context;
        mImages = imageUri;
    }

    @Override
    public void onBindViewHolder(@NonNull IssueImageViewHolder holder, final int position) {
        if (holder.getType() == CONTENT_ITEM) {
            Glide.with(mContext).load(mImages.get(position)).into(holder.ivIssue);
            holder.ivIssue.setOnClickListener((view) -> mListener.onItemClick(position));
        } else {
            Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.ic_add_image);
            Glide.with(mContext).load(drawable).into(holder.ivIssue);
            holder.ivIssue.setOnClickListener((view) -> mAddClickListener.onClick());
        }

    }

    /**
     * Replaces the list reference and redraws every item; the caller's list object itself is held,
     * not a copy.
     */
    void setImageUris(List<Uri> images) {
        this.mImages = images;
        notifyDataSetChanged();
    }

    /**
     * 最多显示三项，不足时末尾多一个添加按钮
     * @return item count
     */
    @Override
    public int getItemCount() {
        // With 2 URIs the count is 3: two images plus the add tile at position 2. With 3 or more
        // URIs the count stays 3 and no add tile is shown.
        if(mImages.size() >= MAX_IMAGE_COUNT) {
            return MAX_IMAGE_COUNT;
        }else {
            return mImages.size() + 1;
        }


    }

    @Override
    public int getItemViewType(int position){
        // Only the position just past the last URI is the add tile. When three or more URIs are
        // held, that position lies beyond getItemCount, so every shown item is content.
        if(position == mImages.size()) {
            return BOTTOM_ITEM;
        }else {
            return CONTENT_ITEM;
        }
    }

    static class IssueImageViewHolder extends RecyclerView.ViewHolder {
        private int type;
        @BindView(R.id.iv_issue)
        ImageView ivIssue;

        public int getType() {
            return type;
        }

        public IssueImageViewHolder(View itemView, int type) {
            super(itemView);
            this.type = type;
            ButterKnife.bind(this,itemView);
        }

    }

    void setOnImageClickListener(OnItemClick listener) {
        this.mListener = listener;
    }

    void setOnAddImageClickListener(OnAddImageClick listener) {
        this.mAddClickListener = listener;
    }

    public interface OnAddImageClick {

       void onClick();

    }
}
