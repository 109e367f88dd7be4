/*
 * Feeds a RecyclerView the kinds of device a user can add, laid out as one flat list of sections:
 * the main device types, a titled "something else" group, then a titled group of partners.
 * getItemViewType maps each position to one of five view types. onCreateViewHolder inflates the
 * matching row layout and stores the type in the holder, and onBindViewHolder turns the position
 * back into an index into the right list before filling the row and attaching a click handler.
 * Clicks log an event and then open an add-device, share or car screen. The lists given to
 * setPartnerSupportDevice are read only when one of the first two main rows is clicked.
 */
package com.zenmebex.swiftfinder.component.newdiscovery.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zenmebex.base_model.config.PartnerTypeModel;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.CreateCarActivity;
import com.zenmebex.swiftfinder.component.deviceadd.NewSimplyAddDeviceActivity;
import com.zenmebex.swiftfinder.component.newdiscovery.PartnerDeviceTypeListActivity;
import com.zenmebex.swiftfinder.component.partner.model.ScanTypeModel;
import com.zenmebex.swiftfinder.component.share.AddShareObjectActivity;
import com.zenmebex.swiftfinder.util.EventTracker;
import com.zenmebex.base_model.util.ImageFileHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DeviceTypeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "DeviceTypeListAdapter";
    /**
     * View type codes returned by getItemViewType. Both title codes share one layout and both
     * device codes share another, so the holder keeps the code to tell them apart when binding.
     */
    private static final int PARTNER_TITLE = 0;
    private static final int ELSE_TITLE = 1;
    private static final int DEVICE_TYPE = 2;
    private static final int ELSE_DEVICE_TYPE = 3;
    private static final int PARTNER = 4;
    private Context mContext;
    /**
     * The three lists are held as passed, and sizes and indexes are read from them on every count,
     * type and bind call.
     */
    private List<ScanTypeModel> mTypeList;
    private List<ScanTypeModel> mElseTypeList;
    private List<PartnerTypeModel> mPartnerList;
    /**
     * Optional lists set through setPartnerSupportDevice. While they are null or empty, the first
     * two main rows fall back to their plain scan type.
     */
    private ArrayList<String> mSupportCarChargers;
    private ArrayList<String> mSupportTags;

    public DeviceTypeListAdapter(Context context, List<ScanTypeModel> typeList, List<ScanTypeModel> elseTypeList, List<PartnerTypeModel> partnerList) {
        this.mContext = context;
        this.mTypeList = typeList;
        this.mElseTypeList = elseTypeList;
        this.mPartnerList = partnerList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == PARTNER_TITLE || viewType == ELSE_TITLE) {
            return new TitleViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.item_device_list_title, parent, false), viewType);

        } else if (viewType == DEVICE_TYPE || viewType == ELSE_DEVICE_TYPE) {
            return new DeviceViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.item_normal_device_type, parent, false), viewType);
        } else {
            // Any code that is not a title or device code, which leaves PARTNER, gets the partner
            // row.
            return new PartnerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_device_list_partner, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Titles pick their text from the stored type: PARTNER_TITLE gets the partner heading and
        // ELSE_TITLE the "something else" string.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).tvTitle.setText(((TitleViewHolder) holder).getType() == PARTNER_TITLE ? R.string.device_list_adapter_partner_title : R.string.add_something_else);
        } else if (holder instanceof DeviceViewHolder) {
            DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
            // DEVICE_TYPE positions index straight into mTypeList.
            if (deviceViewHolder.getType() == DEVICE_TYPE) {
                ScanTypeModel type = mTypeList.get(position);
                deviceViewHolder.ivDevice.setImageResource(type.getScanImage());
                deviceViewHolder.tvDeviceName.setText(type.getScanName());
                // The handler captures this bind's position. Rows 0 and 1 go to the tag and
                // charger lists when those are set, so with tags set, row 0 opens with the tag
                // list and mode 0. Otherwise the scan type picks mode 0, 1 or 2, and any type
                // above 1 becomes 2.
                holder.itemView.setOnClickListener(v -> {
                    if (mSupportTags != null && mSupportTags.size() != 0 && position == 0) {
                        EventTracker.trackEvent("click_status", TAG, "third-choose-0");
                        NewSimplyAddDeviceActivity.open(mContext, mSupportTags, 0);
                    } else if (mSupportCarChargers != null && mSupportCarChargers.size() != 0 && position == 1) {
                        EventTracker.trackEvent("click_status", TAG, "third-choose-1");
                        NewSimplyAddDeviceActivity.open(mContext, mSupportCarChargers, 1);
                    } else {
                        EventTracker.trackEvent("click_status", TAG, "first-" + type.getScanType());
                        if (type.getScanType() == 0) {
                            NewSimplyAddDeviceActivity.open(mContext, 0);
                        } else if (type.getScanType() == 1) {
                            NewSimplyAddDeviceActivity.open(mContext, 1);
                        } else {
                            NewSimplyAddDeviceActivity.open(mContext, 2);
                        }
                    }
                });

            } else {
                // Else types start one past the else title: with 3 main types, position 4 maps to
                // 4 - 3 - 1 = 0.
                ScanTypeModel type = mElseTypeList.get(position - mTypeList.size() - 1);
                deviceViewHolder.ivDevice.setImageResource(type.getScanImage());
                deviceViewHolder.tvDeviceName.setText(type.getScanName());
                holder.itemView.setOnClickListener(v -> {
                    // Scan type 0 opens sharing, and every other value opens car creation.
                    if (type.getScanType() == 0) {
                        EventTracker.trackEvent("click_status", TAG, "share");
                        AddShareObjectActivity.open(mContext);
                    } else {
                        EventTracker.trackEvent("click_status", TAG, "mycar");
                        CreateCarActivity.open(mContext, true, null, null);
                    }
                });
            }
        } else if (holder instanceof PartnerViewHolder) {
            // Two title rows come before the partners: with 3 main and 2 else types, position 7
            // maps to 7 - 3 - 2 - 2 = 0.
            int pos = position - mTypeList.size() - mElseTypeList.size() - 2;
            PartnerTypeModel partner = mPartnerList.get(pos);
            RequestBuilder<Drawable> res;
            // Remote logos are loaded by URL, bundled ones through a local image file
            if (partner.getLogo().startsWith("http://") || partner.getLogo().startsWith("https://")) {
                res = Glide.with(mContext).load((Object) partner.getLogo());
            } else {
                res = Glide.with(mContext).load((Object) ImageFileHandler.getImageFile(mContext, partner.getLogo()));
            }

            // If the load fails, the placeholder drawable is shown instead.
            res.error(R.drawable.placeholder_image).into(((PartnerViewHolder) holder).ivPartner);
            ((PartnerViewHolder) holder).tvPartner.setText(partner.getName());
            ((PartnerViewHolder) holder).tvPartenrDesc.setText(partner.getDesc());
            holder.itemView.setOnClickListener(
                    v -> {
                        // Chargers only or tags only open the add screen directly with that list,
                        // in mode 1 or 0. Both non-empty opens the partner's type list to choose
                        // from. Both empty leaves the click doing nothing.
                        int chargerSize = partner.getCarChargerSupport().size();
                        int tagSize = partner.getSmartTagSupport().size();
                        if (chargerSize != 0 && tagSize == 0) {
                            EventTracker.trackEvent("click_status", TAG, "third-1");
                            NewSimplyAddDeviceActivity.open(mContext, partner.getCarChargerSupport(), 1);
                        } else if (chargerSize == 0 && tagSize != 0) {
                            EventTracker.trackEvent("click_status", TAG, "third-0");
                            NewSimplyAddDeviceActivity.open(mContext, partner.getSmartTagSupport(), 0);
                        } else if (chargerSize != 0) {
                            EventTracker.trackEvent("click_status", TAG, "third-" + partner.getName());
                            PartnerDeviceTypeListActivity.open(mContext, partner.getCarChargerSupport(), partner.getSmartTagSupport());
                        }

                    }
            );
        }
    }

    /**
     * Stores both lists for the click handlers of main rows 0 and 1. No refresh is triggered, and
     * a later click reads whatever was set last.
     */
    public void setPartnerSupportDevice(ArrayList<String> carCharger, ArrayList<String> tag) {
        this.mSupportCarChargers = carCharger;
        this.mSupportTags = tag;
    }

    @Override
    public int getItemCount() {
        // The "something else" section shows whenever it has rows, the partner section after it
        // only when there are partners; without the else rows only the device types show.
        if (mElseTypeList.size() > 0) {
            // Example: 3 main, 2 else and 4 partners give 1 + 3 + 2 + (1 + 4) = 11 rows.
            return 1 + mTypeList.size() + mElseTypeList.size() + (mPartnerList.size() > 0 ? 1 + mPartnerList.size() : 0);
        }
        return mTypeList.size();
    }

    // Layout: device types, "else" title, else types, partner title, partners
    @Override
    public int getItemViewType(int position) {
        // Ranges match getItemCount: with 3 main and 2 else types, rows 0-2 are DEVICE_TYPE, 3 is
        // ELSE_TITLE, 4-5 are ELSE_DEVICE_TYPE, 6 is PARTNER_TITLE and every later row is PARTNER.
        if (position >= 0 && position < mTypeList.size()) {
            return DEVICE_TYPE;
        } else if (position == mTypeList.size()) {
            return ELSE_TITLE;
        } else if (position > mTypeList.size() && position <= mTypeList.size() + mElseTypeList.size()) {
            return ELSE_DEVICE_TYPE;
        } else if (position == mTypeList.size() + mElseTypeList.size() + 1) {
            return PARTNER_TITLE;
        } else {
            return PARTNER;
        }
    }

    /**
     * Header row whose type is PARTNER_TITLE or ELSE_TITLE, as passed in by onCreateViewHolder.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        private int type;

        public TitleViewHolder(View view, int type) {
            super(view);
            this.type = type;
            // Binding fills tvTitle from the view, so it has to run before onBindViewHolder reads
            // the field.
            ButterKnife.bind(this, view);
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Row for one scan type. Its type is DEVICE_TYPE or ELSE_DEVICE_TYPE and decides which list
     * and which click action onBindViewHolder uses.
     */
    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_device)
        CircleImageView ivDevice;
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        private int type;

        public DeviceViewHolder(View view, int type) {
            super(view);
            this.type = type;
            ButterKnife.bind(this, view);
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Partner row with a logo, name and description. It stores no type, because only the PARTNER
     * view type uses it.
     */
    static class PartnerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_partner_img)
        ImageView ivPartner;
        @BindView(R.id.tv_partner_name)
        TextView tvPartner;
        @BindView(R.id.tv_partner_desc)
        TextView tvPartenrDesc;

        public PartnerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
