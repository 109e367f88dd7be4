package com.miveren.widget.animatedpieview.callback;

import android.support.annotation.NonNull;

import com.miveren.widget.animatedpieview.data.PieItem;

/**
 * Callback for changes of an item's selection state.
 */
public interface ItemSelectionListener<T extends PieItem> {
    /**
     * Fires for both selecting and deselecting; isSelected carries the resulting state.
     */
    public void onItemSelected(@NonNull T item, boolean isSelected);
}
