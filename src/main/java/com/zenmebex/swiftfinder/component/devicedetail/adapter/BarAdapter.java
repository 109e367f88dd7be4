/*
 * Shows a list of voltage readings as one VoltageBarView per row of a RecyclerView. Each bar is
 * drawn from its own reading plus a scale (highest and lowest voltage) and a status string, which
 * all rows share and which are set through setters. addItem appends a reading and animates in only
 * that row.
 */
package com.zenmebex.swiftfinder.component.devicedetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.view.VoltageBarView;

import java.util.List;

public class BarAdapter extends RecyclerView.Adapter<BarAdapter.ViewHolder> {


    private List<Float> voltageList;
    private Context context;
    private float maxVoltage;
    private float lowestVoltage;
    private String voltageStatus;

    /**
     * The caller's list is kept as is, not copied, so changes from addItem and from the caller
     * both show in getItemCount.
     */
    public BarAdapter(List<Float> data, Context ctx){
        voltageList = data;
        context = ctx;
    }


    @Override
    public BarAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BarAdapter.ViewHolder viewHolder = new BarAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_voltage_bar, parent, false));
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(BarAdapter.ViewHolder holder, int position) {
        holder.barView.setVoltage(voltageList.get(position), maxVoltage, lowestVoltage);
        holder.barView.setVoltageStatus(voltageStatus);
    }

    /**
     * No notify call follows, so rows already on screen keep the old scale until they are bound
     * again.
     */
    public void setMaxVoltage(float max, float lowest){
        maxVoltage = max;
        lowestVoltage = lowest;
    }

    public void setVoltageStatus(String status){
        voltageStatus = status;
    }


    @Override
    public int getItemCount() {
        return voltageList.size();
    }

    /**
     * With two readings already listed, the new one lands at index 2, which is size()-1 after the
     * add and is the position notified.
     */
    public void addItem(Float item){
        voltageList.add(item);
        notifyItemInserted(voltageList.size()-1);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private VoltageBarView barView;

        public ViewHolder(View view) {
            super (view);
            barView = view.findViewById(R.id.item_bar);
        }
    }
}
