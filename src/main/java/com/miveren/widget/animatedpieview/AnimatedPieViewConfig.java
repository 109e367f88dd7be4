package com.miveren.widget.animatedpieview;

import com.miveren.widget.animatedpieview.data.PieItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What an AnimatedPieView draws and how: the slices, where the ring starts, its width, whether
 * each slice is labelled with its share, and how long the sweep animation takes. Setters chain.
 */
public class AnimatedPieViewConfig {
    private final List<PieItem> data = new ArrayList<>();
    private float startAngle = -90f;
    private int strokeWidth = 80;
    private boolean drawText = true;
    private int textSize = 32;
    private long duration = 1000L;

    public AnimatedPieViewConfig addData(PieItem item) {
        if (item != null) {
            data.add(item);
        }
        return this;
    }

    /** Degrees clockwise from three o'clock; -90 starts at the top. */
    public AnimatedPieViewConfig startAngle(float startAngle) {
        this.startAngle = startAngle;
        return this;
    }

    /** Width of the ring in pixels. */
    public AnimatedPieViewConfig strokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public AnimatedPieViewConfig drawText(boolean drawText) {
        this.drawText = drawText;
        return this;
    }

    public AnimatedPieViewConfig textSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    /** Length of the sweep animation in milliseconds. */
    public AnimatedPieViewConfig duration(long duration) {
        this.duration = duration;
        return this;
    }

    public List<PieItem> getData() {
        return data;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public boolean isDrawText() {
        return drawText;
    }

    public int getTextSize() {
        return textSize;
    }

    public long getDuration() {
        return duration;
    }

    public float getSum() {
        float sum = 0;
        for (PieItem item : data) {
            sum += Math.max(0f, item.getValue());
        }
        return sum;
    }
}
