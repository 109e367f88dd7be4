/*
 * Shows the user's car profiles as a single-choice list. The constructor copies the given profiles
 * into its own list, leaving out shared ones. Each bound row shows an initial, the name, an
 * optional device line and a selected or unselected icon. Tapping a row stores its position as the
 * selection, tells the registered listener and redraws every row, so only that row shows the
 * selected icon. Callers read the choice through getSelected, which indexes the adapter's own
 * filtered list.
 */
package com.zenmebex.swiftfinder.component.deviceadd;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmebex.base_model.bean.DeviceModel;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.swiftfinder.R;

import java.util.ArrayList;
import java.util.List;

public class CarListAdapter extends RecyclerView.Adapter<CarListAdapter.CarListItemHolder> {

    private Context mContext;
    private List<SFObjectProfile> sfObjectProfiles = new ArrayList<>();
    /**
     * Position of the chosen row, or -1 while nothing has been picked; callers test for -1 before
     * using it.
     */
    private int selected = -1;
    private OnItemListener listener;

    public CarListAdapter(Context context, List<SFObjectProfile> sfObjects) {
        this.mContext = context;
        //shared object 不显示
        for (SFObjectProfile s : sfObjects) {
            if (!s.isSharee()) {
                sfObjectProfiles.add(s);
            }
        }
    }

    @Override
    public CarListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_car_list, parent, false);
        return new CarListItemHolder(view);
    }

    @Override
    public void onBindViewHolder(CarListItemHolder holder, int position) {

        SFObjectProfile object = sfObjectProfiles.get(position);

        // The badge is the first character of the name in upper case, so the name must hold at
        // least one character; "rover" gives "R".
        holder.tvNameTip.setText(String.valueOf(object.getObjectName().charAt(0))
                .toUpperCase());
        holder.tvDeviceName.setText(object.getObjectName());
        //机器码 来源于getDeviceInfoList
        if (object.getDeviceInfoList() != null && object.getDeviceInfoList().size() > 0) {
            holder.tvDeviceAddress.setVisibility(View.VISIBLE);
            DeviceModel deviceModel = object.getDeviceInfoList().get(0);
            //SpannableStringBuilder setSpan各个参数的意义：
            // 第一个参数CharacterStyle what：你需要改变与处理的对象
            // 第二个参数int start：需要改变后的字符串显示的起始位置
            // 第三个参数 int end：需要改变后的字符串显示的结束位置。
            // 其中参数flag为标识符，用于指定在字符串改变后新字符插入时是否扩充或壳样式。
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE（两端都不能插入），
            // Spanned.SPAN_EXCLUSIVE_INCLUSIVE（start不可插入，end可以），
            // Spanned.SPAN_INCLUSIVE_EXCLUSIVE（start可插入，end不可以），
            // Spanned.SPAN_INCLUSIVE_INCLUSIVE（两端都可以插入）。
            SpannableStringBuilder style = new SpannableStringBuilder(deviceModel.getType() + " " + deviceModel.getMac_addr());
            //加粗设备类型
            style.setSpan(new StyleSpan(Typeface.BOLD), 0, deviceModel.getType().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.tvDeviceAddress.setText(style);
        } else if (object.getExtendedAttributes() != null && object.getExtendedAttributes().getDevices() != null && object.getExtendedAttributes().getDevices().size() > 0) {
            holder.tvDeviceAddress.setVisibility(View.VISIBLE);
            DeviceModel deviceModel = object.getExtendedAttributes().getDevices().get(0);
            //setSpan
            SpannableStringBuilder style = new SpannableStringBuilder(deviceModel.getType() + " " + deviceModel.getMac_addr());
            style.setSpan(new StyleSpan(Typeface.BOLD), 0, deviceModel.getType().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.tvDeviceAddress.setText(style);
        } else if (!TextUtils.isEmpty(object.getAddress())) {
            holder.tvDeviceAddress.setVisibility(View.VISIBLE);
            String objectId = object.getObjectId();
            // The model is the second underscore-separated piece of the id cut at its last hyphen:
            // "bp_K1-7" becomes "bp_K1", splits into "bp" and "K1", and yields "K1". The id must
            // hold a hyphen with an underscore before it, or this throws.
            String model = objectId.substring(0, objectId.lastIndexOf("-")).split("_")[1];
            SpannableStringBuilder style = new SpannableStringBuilder(model + " " + object.getAddress());
            style.setSpan(new StyleSpan(Typeface.BOLD), 0, model.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.tvDeviceAddress.setText(style);

        } else {
            holder.tvDeviceAddress.setVisibility(View.GONE);
        }

        holder.ivSelected.setImageResource(position == selected ? R.drawable.ic_car_selected : R.drawable.ic_car_unselected);
        // The handler keeps the position it was bound with; notifyDataSetChanged rebinds every
        // row, which refreshes each icon and each captured position.
        holder.itemView.setOnClickListener(view -> {
            setSelected(position);
            if (listener != null) {
                listener.onListener(position);
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return sfObjectProfiles.size();
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Only stores the index; the caller must refresh rows itself, as the click handler does.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    public interface OnItemListener {
        void onListener(int position);
    }

    static class CarListItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name_tip)
        TextView tvNameTip;
        @BindView(R.id.iv_selected)
        ImageView ivSelected;
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        @BindView(R.id.tv_device_address)
        TextView tvDeviceAddress;

        public CarListItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
