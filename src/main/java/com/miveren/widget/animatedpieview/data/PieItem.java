package com.miveren.widget.animatedpieview.data;

import android.support.annotation.ColorInt;

/**
 * Represents a slice of data that is drawn within a pie chart.
 */
public interface PieItem {

    /**
     * The value/ number for this slice
     *
     * @return the value of this slice
     */
    public float getValue();

    /**
     * The color of this slice
     *
     * @return int color
     */
    @ColorInt
    public int getColor();

    /**
     * Label of this slice
     *
     * @return label text
     */
    public String getLabel();
}
