/*
 * Lists EditNameModel entries under one title row. Position 0 is the title, and every later
 * position n shows entry n-1 with its name and image. getItemCount adds one for the title, and
 * getItemViewType picks title or body by position. onCreateViewHolder inflates the matching layout
 * and onBindViewHolder fills it. Tapping a body row passes its displayed text to the listener.
 */
package com.zenmebex.swiftfinder.component.partner.adapter;

import android.content.Context;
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
import com.zenmebex.swiftfinder.component.partner.model.EditNameModel;
import com.zenmebex.swiftfinder.view.ClearEditText;

import java.util.List;

public class EditNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The values only tell the two view types apart; any two distinct ints would work.
     */
    private static final int EDIT_TYPE_NAME = 12;
    private static final int EDIT_TYPE_BODY = 13;

    private Context context;
    /**
     * Held by reference, so a caller's changes show after a notify call.
     */
    private List<EditNameModel> editNameList;
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public EditNameAdapter(Context context, List<EditNameModel> list) {
        this.context = context;
        this.editNameList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than EDIT_TYPE_NAME gets a body holder; getItemViewType only returns
        // these two values.
        if (viewType == EDIT_TYPE_NAME) {
// 标题的布局
            return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_device_list_title, parent, false));
        } else {
// Body类型的布局
            return new EditTypeBodyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tutorials_edit_type_body, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).tv_title.setText(R.string.tutorials_edit_type_title);
        } else if (holder instanceof EditTypeBodyViewHolder) {
            // Position 0 is the title row, so the list is offset by one
            final EditNameModel name = editNameList.get(position - 1);
            ((EditTypeBodyViewHolder) holder).tv_type_name.setText(context.getString(name.getEditName()));
            ((EditTypeBodyViewHolder) holder).iv_type_image.setImageResource(name.getEditImage());
            ((EditTypeBodyViewHolder) holder).rl_edit_type_root.setOnClickListener(v -> listener.onItemClick(((EditTypeBodyViewHolder) holder).tv_type_name.getText().toString()));
        }
    }

    @Override
    public int getItemCount() {
        // For example, four entries give five rows: the title plus four bodies.
        return editNameList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the title; every other position maps to a list entry.
        if (position == 0) {
            return EDIT_TYPE_NAME;
        }
        return EDIT_TYPE_BODY;
    }


    static class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    static class EditItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cet_object_name)
        ClearEditText cet_object_name;

        public EditItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class EditTypeBodyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type_name)
        TextView tv_type_name;
        @BindView(R.id.iv_type_image)
        ImageView iv_type_image;
        @BindView(R.id.rl_edit_type_root)
        RelativeLayout rl_edit_type_root;

        public EditTypeBodyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the name as displayed in the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(String name);
    }
}
