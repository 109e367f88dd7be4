/*
 * Shows a warning with a title, a message and a list of text choices, and reports the row that was
 * chosen. The constructor stores the items and texts. onCreate sets the layout, binds the view
 * fields with ButterKnife and calls setupList, which attaches an inner adapter and fills in the
 * title and message. Tapping a row forwards the click to the listener set through
 * setItemClickListener and then dismisses the dialog.
 */
package com.zenmebex.swiftfinder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmebex.swiftfinder.R;

import java.util.List;

public class VoltageWarningDialog extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * Must be set before any row is tapped, because onItemClick calls it directly.
     */
    private OnDialogItemClickListener itemClickListener;

    @BindView(R.id.lv_dialog_item)
    ListView lvDialogItem;
    @BindView(R.id.tv_message_title)
    TextView tvTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    private List<String> items;
    private String title;
    private String message;

    public VoltageWarningDialog(@NonNull Context context,List<String> items,String title,String message) {
        // Uses the default dialog theme, since no style is passed to the superclass.
        super(context);
        this.title=title;
        this.items=items;
        this.message=message;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_voltage_warning_dialog);
        // Binding must follow setContentView, because it looks up the views in the content just
        // set.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        setupList();
    }

    private void setupList() {
        ItemAdapter adapter = new ItemAdapter(items);
        lvDialogItem.setOnItemClickListener(this);
        lvDialogItem.setAdapter(adapter);
        // The title and message are filled only when both are non-empty; if either is missing,
        // both views keep the text from the layout.
        if(!TextUtils.isEmpty(title)&&!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
            tvTitle.setText(title);
        }
    }

    public void setItemClickListener(OnDialogItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        itemClickListener.onItemClick(parent, view, position, id);
        dismiss();
    }

    private static class ViewHolder {
        TextView label;
    }

    public interface OnDialogItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * Recycles row views through ViewHolder tags, inflating view_dialog_item only for new rows.
     */
    private class ItemAdapter extends BaseAdapter {
        private ViewHolder holder;
        private List<String> items;

        public ItemAdapter(List<String> items) {
            this.items = items;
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
                holder = new VoltageWarningDialog.ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.view_dialog_item, null);
                holder.label = convertView.findViewById(R.id.tv_dialog_item);
                convertView.setTag(holder);
            } else {
                holder = (VoltageWarningDialog.ViewHolder) convertView.getTag();
            }
            // Reads the dialog's list rather than the adapter's own field; both refer to the list
            // passed to the constructor.
            holder.label.setText(VoltageWarningDialog.this.items.get(position));
            return convertView;
        }
    }

}
