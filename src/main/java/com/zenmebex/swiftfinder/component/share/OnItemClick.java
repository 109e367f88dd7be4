package com.zenmebex.swiftfinder.component.share;

/**
 * A tap on the row at a list position.
 */
public interface OnItemClick {
    void onItemClick(int position);
}
