/*
 * Shows a list of sub-category tags in a RecyclerView, followed by one trailing add row. Each
 * entry becomes a tag whose text comes from a string resource when its key is non-zero, or from
 * its stored name when the key is 0; its selected state picks the background and text colour. Taps
 * on a tag or on the add row are passed to the OnTagClickListener, which must be set before any
 * tap. When long press is enabled, a long press on any tag puts the whole list into delete mode,
 * which adds a delete icon to the tags past the default ones.
 */
package com.zenmebex.swiftfinder.component.drive.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.partner.model.SubCategoryModel;

import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int DEFAULT_SUB_CATEGORY_COUNT = 6; //子类别默认6项，如index需要大于6才行

    private Context mContext;
    private List<SubCategoryModel> mSubCategoryLists; //子类

    /**
     * Nothing in this class sets this back to false, so delete mode stays on once entered.
     */
    private boolean isDelete = false;
    private boolean canLongPress = false;
    private Drawable drawable;

    //两个ITEM布局标志 body add
    public static final int ITEM_BODY = 1, ITEM_FOOTER = 2;
    private OnTagClickListener mListener;

    public SubCategoryAdapter(Context context, List<SubCategoryModel> groups) {
        this.mContext = context;
        this.mSubCategoryLists = groups;
    }

    public void setCanLongPress(boolean canLongPress) {
        this.canLongPress = canLongPress;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_BODY) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_drive_sub_category, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_drive_sub_category_add, parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            String subCategoryName;
            // A non-zero key is used as a string resource id; key 0 marks an entry shown by its
            // stored name.
            if (mSubCategoryLists.get(position).getKey() == 0) {
                subCategoryName = mSubCategoryLists.get(position).getName();
            } else {
                subCategoryName = mContext.getResources().getString(mSubCategoryLists.get(position).getKey());
            }
            ((ViewHolder) holder).tvSubCategory.setText(subCategoryName);

            ((ViewHolder) holder).tvSubCategory.setOnClickListener(v -> {
                // Needs a listener set through setOnAddClickListener, since mListener is called
                // without a null check.
                mListener.onTagSelectListener(position, mSubCategoryLists.get(position));
            });
            ((ViewHolder) holder).tvSubCategory.setBackground(getDrawable(mSubCategoryLists.get(position).isSelect() ?
                    R.drawable.bg_drive_sub_category : R.drawable.bg_drive_category));
            ((ViewHolder) holder).tvSubCategory.setTextColor(getColor(mSubCategoryLists.get(position).isSelect() ?
                    R.color.white : R.color.text_color2));
            // With position > 6, the first seven tags (positions 0 to 6) never get the delete
            // icon.
            if (isDelete && position > DEFAULT_SUB_CATEGORY_COUNT) {
                ((ViewHolder) holder).tvSubCategory.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                ((ViewHolder) holder).tvSubCategory.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // Rows bound before setCanLongPress(true) get no long-press handler until they are
            // bound again.
            if (canLongPress) {
                ((ViewHolder) holder).tvSubCategory.setOnLongClickListener(v -> {
                    deleteSubCategory();
                    return true;
                });
            }
        } else {
            ((FooterViewHolder) holder).tvAddSubCategory.setOnClickListener(v -> {
                mListener.onAddClickListener(position);
            });
        }
    }

    private void deleteSubCategory() {
        isDelete = true;
        drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_delete_sub_category);
        // Rebinding every row makes all tags past the default ones show the icon at once.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra item is the add row, so an empty list still shows that one row.
        return mSubCategoryLists.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last entry is the add row.
        if (position == mSubCategoryLists.size()) {
            return ITEM_FOOTER;
        }
        return ITEM_BODY;
    }

    /**
     * Loads the given drawable resource through ContextCompat using the adapter's context.
     */
    private Drawable getDrawable(int qqFriendScreenBtn) {
        return ContextCompat.getDrawable(mContext, qqFriendScreenBtn);
    }

    private int getColor(int colorResource) {
        return ContextCompat.getColor(mContext, colorResource);
    }

    /**
     * Keeps the caller's list reference instead of a copy, so later changes to that list appear on
     * the next rebind.
     */
    public void setSubCategoryLists(List<SubCategoryModel> subCategoryModel) {
        this.mSubCategoryLists = subCategoryModel;
        notifyDataSetChanged();
    }

    public void setOnAddClickListener(OnTagClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives tag taps together with their model, and add-row taps with the add row's position,
     * which always equals the list size.
     */
    public interface OnTagClickListener {
        void onAddClickListener(int position);

        void onTagSelectListener(int position, SubCategoryModel model);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_sub_category)
        TextView tvSubCategory;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_add_sub_category)
        TextView tvAddSubCategory;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
