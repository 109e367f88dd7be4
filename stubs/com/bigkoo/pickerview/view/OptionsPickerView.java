// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.OptionsPickerView): a dialog that returns the picked option to the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/** One wheel of the first-level options (text from IPickerViewData.getPickerViewText(), else toString()); OK hands its position to the listener, levels 2 and 3 answer 0. */
public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> options1 = java.util.Collections.emptyList();
    private int selected;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * options2Items and options3Items are ignored in this stub, so only one wheel is shown, unlike
     * Android-PickerView, which shows them as linked second and third wheels.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items == null ? java.util.Collections.<T>emptyList() : options1Items;
    }

    public void setSelectOptions(int option1) {
        selected = option1;
    }

    public void show() {
        if (options1.isEmpty()) {
            return;
        }
        String[] labels = new String[options1.size()];
        for (int i = 0; i < labels.length; i++) {
            T item = options1.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        NumberPicker wheel = new NumberPicker(context);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
        new AlertDialog.Builder(context)
                .setView(wheel)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onOptionsSelect(wheel.getValue(), 0, 0, wheel))
                .show();
    }
}
