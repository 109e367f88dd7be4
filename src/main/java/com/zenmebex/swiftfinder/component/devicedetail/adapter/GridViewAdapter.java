/*
 * Feeds a GridView with one centred, bold, white text cell per entry of the floors array, and
 * reuses the cell views that the grid hands back.
 */
package com.zenmebex.swiftfinder.component.devicedetail.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zenmebex.swiftfinder.R;

public class GridViewAdapter extends BaseAdapter {
    private String[] floors;
    private Context mContext;
    /**
     * The array is used as given, and its length is the cell count.
     */
    public GridViewAdapter(String[] floors, Context ctx){
        this.floors = floors;
        mContext = ctx;
    }

    @Override
    public int getCount() {
        return floors.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // if it's not recycled, initialize some attributes
        if (convertView == null) {
            textView = new TextView(mContext);

            // The background, the fixed 150 by 80 pixel cell size and the padding are set only on
            // new views, because a recycled view already has them.
            textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_floor_textview));
            textView.setLayoutParams(new GridView.LayoutParams(150, 80));
            textView.setPadding(2, 2, 2, 2);
        } else {
            textView = (TextView) convertView;
        }
        // Text styling and text are applied on every call, so a recycled cell always shows the
        // label for its current position.
        textView.setTextSize(12);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        textView.setGravity(Gravity.CENTER);
        textView.getPaint().setFakeBoldText(true);
        textView.setText(floors[position]);
        return textView;
    }
}
