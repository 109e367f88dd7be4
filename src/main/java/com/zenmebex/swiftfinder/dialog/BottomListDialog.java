/*
 * Shows a full-width list of text choices anchored at the bottom of the screen, with a cancel
 * button and an optional title. Callers pass an activity, a list of strings and an item listener,
 * and may add a cancel listener and a title. onCreate inflates the layout, positions the window
 * and calls initViews, which attaches an inner adapter to the list. Tapping a row forwards the
 * click to the item listener and dismisses the dialog. Tapping cancel notifies the optional cancel
 * listener and dismisses. The adapter styles each row by its position, using colors from
 * setTextColors when they have been given.
 */
package com.zenmebex.swiftfinder.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmebex.swiftfinder.R;

import java.util.List;

public class BottomListDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Set by setTextColors. While it is false, the adapter overwrites both text colors with the
     * default text_color6 color each time it draws a row.
     */
    private boolean colorsSet = false;
    private int topTextColor;
    private Activity activity;
    private List<String> items;
    private ItemClickListener itemClickListener;
    private CancelClickListener cancelListener;
    private Button cancelButton;
    private String title;
    private TextView titleView;

    /**
     * Only this constructor turns off dismissal by touching outside; the other three turn it on.
     */
    public BottomListDialog(Activity activity, ItemClickListener itemClickListener, CancelClickListener cancelListener,
                            List<String> items) {
        super(activity, R.style.transparentFrameWindowStyle);
        this.activity = activity;
        this.itemClickListener = itemClickListener;
        this.cancelListener = cancelListener;
        this.items = items;
        setCanceledOnTouchOutside(false);
    }

    public BottomListDialog(Activity activity, ItemClickListener itemClickListener, CancelClickListener cancelListener, List<String> items,
                            String title) {
        super(activity, R.style.transparentFrameWindowStyle);
        this.activity = activity;
        this.itemClickListener = itemClickListener;
        this.cancelListener = cancelListener;
        this.items = items;
        this.title = title;
        setCanceledOnTouchOutside(true);
    }

    /**
     * With no cancel listener, the cancel button only dismisses the dialog.
     */
    public BottomListDialog(Activity activity, ItemClickListener itemClickListener,
                            List<String> items) {
        super(activity, R.style.transparentFrameWindowStyle);
        this.activity = activity;
        this.itemClickListener = itemClickListener;
        this.items = items;
        setCanceledOnTouchOutside(true);
    }

    public BottomListDialog(Activity activity, ItemClickListener itemClickListener,
                            List<String> items, String title) {
        super(activity, R.style.transparentFrameWindowStyle);
        this.activity = activity;
        this.itemClickListener = itemClickListener;
        this.items = items;
        this.title = title;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(getLayoutInflater().inflate(R.layout.view_dialog_bottom, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        // Anchor the dialog at the bottom of the screen, full width
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Passing the edited params through onWindowAttributesChanged applies the new position and
        // size to the window.
        onWindowAttributesChanged(lp);
        // initViews must run after setContentView, because its findViewById calls search the
        // layout that was just set.
        initViews();
    }

    private void initViews() {
        // The adapter gets the same list reference that the constructor stored.
        ItemAdapter adapter = new ItemAdapter(items);
        ListView listView = findViewById(R.id.dialog_list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        cancelButton = findViewById(R.id.mBtn_Cancel);
        titleView = findViewById(R.id.mTv_Title);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel listener runs before dismiss, so it is notified while the dialog is
                // still showing.
                if (cancelListener != null)
                    cancelListener.onCancelClick(view);
                dismiss();
            }
        });
        // The title shows only when it is non-empty; dialogs built without a title hide the title
        // view.
        if (!TextUtils.isEmpty(title) && titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position and id carry the same value here, because getItemId returns the position.
        itemClickListener.onItemClick(parent, view, position, id);
        dismiss();
    }

    private int centerTextColor;
    private int reservedColor;

    /**
     * Rows drawn after this call use these colors. Rows already on screen keep their old colors
     * until they are redrawn.
     */
    public void setTextColors(int topTextColor, int centerTextColor) {
        this.topTextColor = topTextColor;
        this.centerTextColor = centerTextColor;
        this.colorsSet = true;
    }

    public interface CancelClickListener {
        void onCancelClick(View view);
    }

    public interface ItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);

    }

    public static class ViewHolder {
        TextView label;
    }

    /**
     * Recycles row views through ViewHolder tags. A new row inflates view_dialog_item and stores
     * its label in a holder; a reused row reads the holder back, so findViewById runs once per row
     * view.
     */
    private class ItemAdapter extends BaseAdapter {
        private ViewHolder holder;
        private List<String> items;
        private LayoutInflater inflater;

        public ItemAdapter(List<String> items) {
            this.items = items;
            inflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.view_dialog_item, null);
                holder.label = convertView.findViewById(R.id.tv_dialog_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.label.setText(items.get(position));
            if (!colorsSet) {
                topTextColor = ContextCompat.getColor(parent.getContext(), R.color.text_color6);
                centerTextColor = ContextCompat.getColor(parent.getContext(), R.color.text_color6);
            }
            // Rows are styled by position. A single item gets the standalone background. Otherwise
            // row 0 gets the top background. The last row gets the bottom background only when its
            // text equals the delete string. Every other row, including a last row with other
            // text, gets the center background. Example: with three items ending in the delete
            // string, rows 0, 1 and 2 get top, center and bottom; with two items ending in other
            // text, row 1 gets center.
            if (1 == items.size()) {
                holder.label.setTextColor(topTextColor);
                holder.label.setBackgroundResource(R.drawable.dialog_item_bg_only);
            } else if (position == 0) {
                holder.label.setTextColor(topTextColor);
                holder.label.setBackgroundResource(R.drawable.bottom_dialog_item_bg_top);
            } else if (position == items.size() - 1 && TextUtils.equals(items.get(items.size() - 1), parent.getContext().getString(R.string.delete))) {
                // A trailing "delete" entry gets its own highlight color
                holder.label.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.bg_color23));
                holder.label.setBackgroundResource(R.drawable.bottom_dialog_item_bg_buttom);
            } else {
                holder.label.setTextColor(centerTextColor);
                holder.label.setBackgroundResource(R.drawable.bottom_dialog_item_bg_center);
            }
            return convertView;
        }
    }
}
