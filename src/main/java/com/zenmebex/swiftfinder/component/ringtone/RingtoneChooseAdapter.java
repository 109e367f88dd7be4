/*
 * Shows the system ringtones and the user's custom ringtones in one RecyclerView list, split into
 * sections. getItemViewType maps each position to one of five row kinds. onCreateViewHolder
 * inflates the layout for that kind, and onBindViewHolder turns the position back into an index in
 * the matching list. getItemCount, getItemViewType and the index math in onBindViewHolder must
 * agree on the same layout: an optional system heading and system rows, then the custom heading,
 * the edit row and the custom rows. Taps on rows are passed to one listener.
 */
package com.zenmebex.swiftfinder.component.ringtone;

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

import com.zenmebex.base_model.config.RingtoneModel;
import com.zenmebex.swiftfinder.R;

import java.util.List;

public class RingtoneChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder, and stored by
     * TitleViewHolder to choose its heading text.
     */
    private static final int RINGTONE_SYSTEM_TITLE = 1;
    private static final int RINGTONE_SYSTEM_BODY = 2;
    private static final int RINGTONE_CUSTOM_TITLE = 3;

    private static final int RINGTONE_CUSTOM_EDIT = 4;
    private static final int RINGTONE_CUSTOM_BODY = 5;
    private Context context;
    /**
     * The lists passed in are kept as they are and read again on every count, type and bind call,
     * so the row layout follows their current sizes.
     */
    private List<RingtoneModel> defaultRingtones;
    private List<RingtoneModel> customRingtones;

    /**
     * Must be set before any row is clicked, because the click handlers call it without a null
     * check.
     */
    public OnItemRingtoneClickListener onItemRingtoneClickListener;

    public void setOnItemRingtoneClick(OnItemRingtoneClickListener onItemRingtoneClickListener) {
        this.onItemRingtoneClickListener = onItemRingtoneClickListener;
    }

    public RingtoneChooseAdapter(Context context, List<RingtoneModel> defaultRingtones
            , List<RingtoneModel> customRingtones) {
        this.context = context;
        this.defaultRingtones = defaultRingtones;
        this.customRingtones = customRingtones;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both heading kinds share one layout; the view type is passed in so binding can choose
        // the text.
        if (viewType == RINGTONE_SYSTEM_TITLE || viewType == RINGTONE_CUSTOM_TITLE) {
            return new RingtoneChooseAdapter.TitleViewHolder(viewType, LayoutInflater.from(context).inflate(R.layout.item_device_list_title, parent, false));
        } else if (viewType == RINGTONE_CUSTOM_EDIT) {
            return new EditViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ringtone_choose_edit, parent, false));
        } else if (viewType == RINGTONE_SYSTEM_BODY) {
            return new SystemBodyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ringtone_choose_system_body, parent, false));
        } else {
            // RINGTONE_CUSTOM_BODY arrives here, and so does any code not tested above.
            return new CustomBodyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ringtone_choose_custom_body, parent, false));
        }
    }

    /**
     * Click handlers are set again on every bind, so a recycled holder reports the model for its
     * current position, not the one it showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).tv_title.setText(((TitleViewHolder) holder).getViewType() == RINGTONE_SYSTEM_TITLE ? R.string.system_ringtone : R.string.custom_ringtone);
        } else if (holder instanceof EditViewHolder) {
            ((EditViewHolder) holder).rl_edit_ringtone.setOnClickListener(view -> {
                onItemRingtoneClickListener.onEditItemClick();
            });
        } else if (holder instanceof SystemBodyViewHolder) {
            // System rows start right after the system heading, so position 1 maps to index 0.
            // This branch is reached only when the system list is non-empty.
            RingtoneModel ringtoneModel = defaultRingtones.get(position - 1);
            ((SystemBodyViewHolder) holder).tv_ringtone_name.setText(ringtoneModel.getName());
            ((SystemBodyViewHolder) holder).iv_is_choose.setVisibility(ringtoneModel.isCurrentRingtone() ? View.VISIBLE : View.INVISIBLE);
            ((SystemBodyViewHolder) holder).rl_root.setOnClickListener(view -> {
                onItemRingtoneClickListener.onItemClick(ringtoneModel);
            });

        } else if (holder instanceof CustomBodyViewHolder) {
            RingtoneModel ringtoneModel;
            // skip the system title, system rows, custom title and edit row
            if (defaultRingtones != null && defaultRingtones.size() > 0) {
                // With 3 system ringtones the first custom row is at position 6 (heading 0, system
                // rows 1 to 3, custom heading 4, edit row 5), so its index is 6-2-3-1 = 0.
                ringtoneModel = customRingtones.get(position - 2 - defaultRingtones.size() - 1);
            } else {
                // With no system section, the custom heading and edit row take positions 0 and 1,
                // so position 2 is index 0.
                ringtoneModel = customRingtones.get(position - 2);
            }

            ((CustomBodyViewHolder) holder).tv_ringtone_name.setText(ringtoneModel.getName());
            ((CustomBodyViewHolder) holder).iv_is_choose.setVisibility(ringtoneModel.isCurrentRingtone() ? View.VISIBLE : View.INVISIBLE);
            ((CustomBodyViewHolder) holder).rl_root.setOnClickListener(view -> {
                onItemRingtoneClickListener.onItemClick(ringtoneModel);
            });
            ((CustomBodyViewHolder) holder).tv_delete.setOnClickListener(view -> {
                onItemRingtoneClickListener.onDeleteClick(ringtoneModel);
            });
            ((CustomBodyViewHolder) holder).tv_edit.setOnClickListener(view -> {
                onItemRingtoneClickListener.onEditRingtoneClick(ringtoneModel);
            });
        }
    }

    @Override
    public int getItemCount() {
        // The custom heading and edit row are always counted, even when both lists are null or
        // empty.
        int itemCount = 2;
        if (defaultRingtones != null && defaultRingtones.size() > 0) {
            // Adds one for the system heading plus one row per system ringtone; this matches the
            // positions given in getItemViewType.
            itemCount += 1 + defaultRingtones.size();
        }

        // A null custom list counts as empty.
        if (customRingtones != null && customRingtones.size() > 0) {
            itemCount += customRingtones.size();
        }

        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // With n system ringtones: 0 is the system heading, 1 to n are system rows, n+1 is the
        // custom heading, n+2 is the edit row, and later positions are custom rows.
        if (defaultRingtones != null && defaultRingtones.size() > 0) {
            if (position == 0) {
                return RINGTONE_SYSTEM_TITLE;
            } else if (position > 0 && position <= defaultRingtones.size()) {
                return RINGTONE_SYSTEM_BODY;
            } else if (position == (defaultRingtones.size() + 1)) {
                return RINGTONE_CUSTOM_TITLE;
            } else if (position == (defaultRingtones.size() + 1 + 1)) {
                return RINGTONE_CUSTOM_EDIT;
            } else {
                return RINGTONE_CUSTOM_BODY;
            }
        } else {
            // With no system ringtones the system heading is left out, so every custom position
            // moves down by n+1.
            if (position == 0) {
                return RINGTONE_CUSTOM_TITLE;
            } else if (position == 1) {
                return RINGTONE_CUSTOM_EDIT;
            } else {
                return RINGTONE_CUSTOM_BODY;
            }
        }
    }

    /**
     * Holds the tappable container of the edit row; its click calls onEditItemClick with no model.
     */
    static class EditViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_edit_ringtone)
        RelativeLayout rl_edit_ringtone;

        public EditViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Custom rows add delete and edit buttons to the name, selection mark and root container that
     * system rows also have.
     */
    static class CustomBodyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_ringtone_name)
        TextView tv_ringtone_name;
        @BindView(R.id.iv_is_choose)
        ImageView iv_is_choose;
        @BindView(R.id.rl_root)
        RelativeLayout rl_root;
        @BindView(R.id.tv_delete)
        TextView tv_delete;
        @BindView(R.id.tv_edit)
        TextView tv_edit;

        public CustomBodyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class SystemBodyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_ringtone_name)
        TextView tv_ringtone_name;
        @BindView(R.id.iv_is_choose)
        ImageView iv_is_choose;
        @BindView(R.id.rl_root)
        RelativeLayout rl_root;

        public SystemBodyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        /**
         * Holds the section code given at construction, RINGTONE_SYSTEM_TITLE or
         * RINGTONE_CUSTOM_TITLE, since a holder has no direct way to tell which heading it belongs
         * to.
         */
        private int viewType;

        public TitleViewHolder(int viewType, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.viewType = viewType;
        }

        public int getViewType() {
            return viewType;
        }

    }

    /**
     * Receives taps from the rows: a tap on a row selects its ringtone, the delete and edit
     * buttons act on a custom ringtone, and onEditItemClick comes from the edit row.
     */
    public interface OnItemRingtoneClickListener {
        void onDeleteClick(RingtoneModel ringtoneModel);

        void onItemClick(RingtoneModel ringtoneModel);

        void onEditRingtoneClick(RingtoneModel ringtoneModel);

        void onEditItemClick();
    }

}
