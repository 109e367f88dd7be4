/*
 * Mutable holder for one string, given at construction and replaceable with setText.
 */
package com.zenmebex.swiftfinder.event;

public class LabelValue {
    private String text;

    public LabelValue(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
