/*
 * Feeds a RecyclerView with location-history rows built from a list of HistoryLocationModel. It
 * picks among four row kinds: an empty placeholder when the list is null or empty, a header at
 * position 0, body rows for the remaining entries, and a trailing bottom row for non-VIP users
 * only. getItemCount and getItemViewType must agree on that layout, and onBindViewHolder then
 * fills each holder, picks a marker icon through getMarkerDrawable and routes taps to the two
 * listener interfaces the caller sets. refreshLocationList swaps the list and redraws every row.
 */
package com.zenmebex.swiftfinder.component.locationhistory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmebex.base_ble.util.TimeFormatUtil;
import com.zenmebex.base_model.bean.HistoryLocationModel;
import com.zenmebex.swiftfinder.R;

import java.util.List;

public class LocationHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<HistoryLocationModel> locationLists;
    /**
     * Decides both whether the extra bottom row exists and whether the empty row's history button
     * is shown.
     */
    private boolean isVip;
    /**
     * Both listeners are set through setters after construction, and the click lambdas read these
     * fields at tap time rather than at bind time.
     */
    private OnBottomClick mBottomListener;
    private OnLocationClick mListener;

    /**
     * The list is stored by reference, not copied, and refreshLocationList replaces it.
     */
    public LocationHistoryAdapter(Context mContext, List<HistoryLocationModel> locationLists, boolean isVip) {
        this.mContext = mContext;
        this.locationLists = locationLists;
        this.isVip = isVip;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than the three checked here, which in practice is ITEM_BOTTOM, falls
        // through to the bottom row.
        if (viewType == ITEM_BODY)
            return new LocationViewHolder(LayoutInflater.
                    from(mContext)
                    .inflate(R.layout.item_location_history_body, parent, false));
        else if (viewType == ITEM_EMPTY_BODY) {
            return new EmptyViewHolder(LayoutInflater.from(mContext).
                    inflate(R.layout.item_location_history_empty, parent, false));
        } else if (viewType == ITEM_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(mContext).
                    inflate(R.layout.item_location_history_header, parent, false));
        } else {
            return new BottomHolder(LayoutInflater.from(mContext).
                    inflate(R.layout.item_location_history_bottom, parent, false));
        }
    }

    /**
     * Dispatches on the holder's class rather than on the view type, so each branch relies on
     * onCreateViewHolder having built the matching holder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LocationViewHolder) {
            // position indexes the list directly, because the header takes index 0 of both the
            // list and the adapter, so body rows at 1 to size-1 map one to one.
            final HistoryLocationModel model = locationLists.get(position);
            LocationViewHolder holderView = (LocationViewHolder) holder;
            holderView.tvAddress.setText(model.getPlace());
            // A new time adapter is built on every bind, so a recycled row never shows another
            // entry's times.
            LastLocationTimeAdapter timeAdapter = new LastLocationTimeAdapter(model.getLists());
            holderView.rvTime.setAdapter(timeAdapter);
            // Only entries flagged as header show their date; INVISIBLE rather than GONE keeps the
            // label's space in the layout for the others.
            if (model.isHeader()){
                holderView.tvMonth.setVisibility(View.VISIBLE);
                holderView.tvMonth.setText(TimeFormatUtil.format(
                        model.getTimestamp(), mContext.getString(R.string.date_formate_month_day)));
            }else {
                holderView.tvMonth.setVisibility(View.INVISIBLE);
            }
            holderView.itemView.setOnClickListener(v -> mListener.onLocationClick(position, model));

            // Body rows distinguish only STATE_SELECTED from every other state, which gets the
            // STATE_NORMAL icon.
            if (model.getLocationState() == STATE_SELECTED){
                holderView.ivMarker.setImageDrawable(getMarkerDrawable(STATE_SELECTED));
            }else {
                holderView.ivMarker.setImageDrawable(getMarkerDrawable(STATE_NORMAL));
            }

        } else if (holder instanceof BottomHolder) {
            ((BottomHolder) holder).itemView.setOnClickListener(v -> mBottomListener.onBottomClick());
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder holderView = (HeaderViewHolder) holder;
            // The header tap always reports position 0 and the first model.
            holderView.itemView.setOnClickListener(v -> mListener.onLocationClick(position, locationLists.get(position)));
            LastLocationTimeAdapter timeAdapter = new LastLocationTimeAdapter(locationLists.get(position).getLists());
            holderView.rvTime.setAdapter(timeAdapter);
            // The header's month label shows today's date from the system clock, not the model's
            // timestamp.
            holderView.tvMonth.setText(TimeFormatUtil.format(
                    System.currentTimeMillis(), mContext.getString(R.string.date_formate_month_day)));
            holderView.tvAddress.setText(locationLists.get(position).getPlace());
            // Status 1 picks the green icon family and any other status the red one. Within a
            // family STATE_SELECTED overrides the colour, STATE_NORMAL gives the small icon and
            // any other state the big one. For example, status 1 with state 5 falls past both
            // checks and yields STATE_GREEN_BIG.
            boolean b = locationLists.get(position).getStatus() == 1;
            if (b){
                if (locationLists.get(position).getLocationState() == STATE_SELECTED){
                    holderView.ivMarker.setImageDrawable(getMarkerDrawable(STATE_SELECTED));
                }else if (locationLists.get(position).getLocationState() == STATE_NORMAL){
                    holderView.ivMarker.setImageDrawable(getMarkerDrawable(STATE_GREEN_SMALL));
                }else {
                    holderView.ivMarker.setImageDrawable(getMarkerDrawable(STATE_GREEN_BIG));
                }
            }else {
                if (locationLists.get(position).getLocationState() == STATE_SELECTED){
                    holderView.ivMarker.setImageDrawable(getMarkerDrawable(STATE_SELECTED));
                }else if (locationLists.get(position).getLocationState() == STATE_NORMAL){
                    holderView.ivMarker.setImageDrawable(getMarkerDrawable(STATE_RED_SMALL));
                }else {
                    holderView.ivMarker.setImageDrawable(getMarkerDrawable(STATE_RED_BIG));
                }
            }
        } else {
            // Only the empty placeholder reaches this branch, and its tap reuses the bottom
            // listener after a null check.
            EmptyViewHolder holderView = (EmptyViewHolder) holder;
            holderView.tvMonth.setText(TimeFormatUtil.format(
                    System.currentTimeMillis(), mContext.getString(R.string.date_formate_month_day)));
            holderView.itemView.setOnClickListener(v -> { if (mBottomListener != null) mBottomListener.onBottomClick(); });
            // Non-VIP users see the history button, while for VIP users GONE removes it from the
            // layout.
            holderView.btn_history.setVisibility(isVip?View.GONE:View.VISIBLE);
        }
    }

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int ITEM_EMPTY_BODY = 0;
    private static final int ITEM_BODY = 1;
    private static final int ITEM_BOTTOM = 2;
    private static final int ITEM_HEADER = 3;

    @Override
    public int getItemViewType(int position) {
        // Example with three entries: positions 0, 1 and 2 map to header, body and body for both
        // kinds of user, and non-VIP users also get position 3 as the bottom row.
        if (locationLists == null || locationLists.size() == 0) {
            return ITEM_EMPTY_BODY;
        } else if (isVip){
            if (position == 0){
                return ITEM_HEADER;
            }
            return ITEM_BODY;
        }else if (position == 0){
            return ITEM_HEADER;
        } else if (position < locationLists.size()) {
            return ITEM_BODY;
        } else {
            return ITEM_BOTTOM;
        }
    }

    @Override
    public int getItemCount() {
        // Non-VIP users get one more row than the list size to make room for the bottom row, and a
        // null or empty list gives exactly one row for the placeholder.
        if (locationLists != null && locationLists.size() != 0) {
            if (isVip){
                return locationLists.size();
            }
            return locationLists.size() + 1;
        } else {
            return 1;
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, because the count and the types may all shift with
     * the new list.
     */
    public void refreshLocationList(List<HistoryLocationModel> locationLists) {
        this.locationLists = locationLists;
        notifyDataSetChanged();
    }

    /**
     * Body row holder; ButterKnife.bind fills its annotated fields in the constructor.
     */
    static class LocationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_time)
        RecyclerView rvTime;
        @BindView(R.id.tv_location_address)
        TextView tvAddress;
        @BindView(R.id.tv_month)
        TextView tvMonth;
        @BindView(R.id.iv_marker)
        ImageView ivMarker;

        LocationViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Placeholder row holder; tvAddress and ivMarker are bound here, but onBindViewHolder never
     * sets them.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_month)
        TextView tvMonth;
        @BindView(R.id.tv_location_address)
        TextView tvAddress;
        @BindView(R.id.iv_marker)
        ImageView ivMarker;
        @BindView(R.id.btn_history)
        TextView btn_history;

        EmptyViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_time)
        RecyclerView rvTime;
        @BindView(R.id.tv_location_address)
        TextView tvAddress;
        @BindView(R.id.tv_month)
        TextView tvMonth;
        @BindView(R.id.iv_marker)
        ImageView ivMarker;

        HeaderViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The bottom row has no bound fields, and only its itemView gets a click listener.
     */
    static class BottomHolder extends RecyclerView.ViewHolder {

        BottomHolder(@NonNull View view) {
            super(view);
        }
    }

    /**
     * In this adapter the model's location state is compared against 1 and 2, while 3 to 7 serve
     * only as keys for getMarkerDrawable.
     */
    public static final int STATE_NORMAL = 1;

    public static final int STATE_SELECTED = 2;

    public static final int STATE_RED_SMALL = 3;

    public static final int STATE_RED_BIG = 4;

    public static final int STATE_GREEN_SMALL = 5;

    public static final int STATE_GREEN_BIG = 6;

    public static final int STATE_SELECTED_IN_MAP = 7;

    /**
     * Maps a marker state to a drawable loaded through mContext, and any unknown value falls back
     * to the same icon as STATE_NORMAL.
     */
    private Drawable getMarkerDrawable(int status) {
        Drawable drawable = null;
        switch (status) {
            case STATE_NORMAL:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_locator_grey_small);
                break;

            case STATE_SELECTED:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_locator_blue_small);
                break;

            case STATE_RED_SMALL:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_locator_red_small);
                break;

            case STATE_RED_BIG:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_locator_red_normal);
                break;

            case STATE_GREEN_SMALL:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_locator_green_small_unselected);
                break;

            case STATE_GREEN_BIG:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_locator_green_small);
                break;

            case STATE_SELECTED_IN_MAP:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_locator);
                break;

            default:
                drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_locator_grey_small);
                break;
        }

        return drawable;
    }

    public void setOnBottomClick(OnBottomClick listener) {
        this.mBottomListener = listener;
    }

    public void setOnLocationClick(OnLocationClick listener) {
        this.mListener = listener;
    }

    /**
     * Fired by taps on the bottom row and on the empty placeholder.
     */
    public interface OnBottomClick {
        void onBottomClick();
    }

    /**
     * Fired by taps on header and body rows, with the adapter position and that row's model.
     */
    public interface OnLocationClick {
        void onLocationClick(int position, HistoryLocationModel locationModel);
    }
}
