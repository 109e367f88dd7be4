/*
 * Lists Bluetooth devices found nearby, one row each, with picture, type name, device id, a signal
 * icon and a status line for devices not yet activated. The hosting code supplies rows through
 * setDeviceList and receives the tapped device through the registered OnDeviceItemClickListener.
 * The signal icon comes from the received signal strength, mapped first to a range and then to one
 * of three drawables.
 */
package com.zenmebex.swiftfinder.component.deviceadd;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmebex.bus_ble.controller.SFController;
import com.zenmebex.bus_ble.discovery.NearbyBluetoothModel;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.util.PictureLoader;

import java.util.List;

public class NearbyDeviceListAdapter extends RecyclerView.Adapter<NearbyDeviceListAdapter.DeviceViewHolder> {


    private Context mContext;
    /**
     * Holds the list reference passed to setDeviceList; it is null until that first call.
     */
    private List<NearbyBluetoothModel> mDeviceList;
    private OnDeviceItemClickListener mListener;

    public NearbyDeviceListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_nearby_device_list, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        NearbyBluetoothModel model = mDeviceList.get(position);
        PictureLoader.loadImage(mContext, holder.ivDevice, model.getDeviceType().getPictureName());
        holder.tvDeviceName.setText(model.getDeviceType().getName());
        // The id is inserted into the device_id format string from resources.
        holder.tvDeviceId.setText(mContext.getString(R.string.device_id, mDeviceList.get(position).getDeviceId()));
        holder.ivSignal.setImageDrawable(ContextCompat.getDrawable(mContext, getSignalDrawableRes(model)));
        // Status text appears only for a device not yet activated. INVISIBLE keeps its space, so rows do not shift
        // between states.
        if (model.getStatus() == NearbyBluetoothModel.STATUS_NOT_ACTIVATED) {
            holder.tvDeviceStatus.setVisibility(View.VISIBLE);
        } else {
            holder.tvDeviceStatus.setVisibility(View.INVISIBLE);
        }
        // The listener is invoked without a null check, so one must be registered before rows can
        // be tapped; the device is looked up at tap time by the position captured at bind.
        holder.rlDevice.setOnClickListener(view -> mListener.onDeviceItemClick(mDeviceList.get(position)));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before setDeviceList runs.
        return mDeviceList == null ? 0 : mDeviceList.size();
    }


    public void setDeviceList(List<NearbyBluetoothModel> list) {
        mDeviceList = list;
        // The full refresh rebinds every row; later edits made to the same list show only after
        // another notify.
        notifyDataSetChanged();
    }

    /**
     * Each band includes its upper bound: -55 and -60 are CLOSE, -61 and -80 are MEDIUM, -81 and
     * below are LONG.
     */
    private SFController.Range getRange(int rssi) {
        if (rssi >= -60) {
            return SFController.Range.CLOSE;
        } else if (rssi >= -80) {
            return SFController.Range.MEDIUM;
        } else {
            return SFController.Range.LONG;
        }
    }

    private int getSignalDrawableRes(NearbyBluetoothModel nearbyBluetoothModel) {
        SFController.Range range = getRange(nearbyBluetoothModel.getRssi());
        switch (range) {
            case CLOSE:
                return R.drawable.signal_4;
            case MEDIUM:
                return R.drawable.signal_3;
            case LONG:
                return R.drawable.signal_2;
            // getRange returns only the three values above, so the default repeats the LONG icon
            // as a fallback.
            default:
                return R.drawable.signal_2;
        }
    }

    public void setOnDeviceItemClickListener(OnDeviceItemClickListener listener) {
        mListener = listener;
    }

    public interface OnDeviceItemClickListener {
        void onDeviceItemClick(NearbyBluetoothModel model);
    }


    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_device)
        ImageView ivDevice;
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        @BindView(R.id.rl_device)
        RelativeLayout rlDevice;
        @BindView(R.id.iv_signal)
        ImageView ivSignal;
        @BindView(R.id.tv_device_id)
        TextView tvDeviceId;
        @BindView(R.id.tv_device_status)
        TextView tvDeviceStatus;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
