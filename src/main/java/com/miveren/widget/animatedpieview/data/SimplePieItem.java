/*
 * Mutable PieItem that keeps a slice's value, color and label in plain fields, and the getters
 * return them as last set. The two-argument constructor supplies an empty label, while the
 * no-argument constructor leaves the label null and the value and color zero.
 */
package com.miveren.widget.animatedpieview.data;

/**
 * data object for pie view
 */
public class SimplePieItem implements PieItem {


    private float value;
    private int color;
    private String label;

    public SimplePieItem() {
    }

    public SimplePieItem(float value, int color) {
        this(value, color, "");
    }

    public SimplePieItem(float value, int color, String label) {
        this.value = value;
        this.color = color;
        this.label = label;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public float getValue() {
        return value;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public String getLabel() {
        return label;
    }

}
