package com.zenmebex.swiftfinder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zenmebex.swiftfinder.R;

/**
 * One bar of a car battery voltage chart: filled from the bottom in proportion to where the value
 * lies between the lowest and the maximum voltage; drawn in the low colour when the value is below
 * the lowest or the battery status is not healthy.
 */
public class VoltageBarView extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float value;
    private float max;
    private float lowest;
    private String status;

    public VoltageBarView(Context context) {
        this(context, null);
    }

    public VoltageBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x1F000000);
    }

    public void setVoltage(float value, float max, float lowest) {
        this.value = value;
        this.max = max;
        this.lowest = lowest;
        invalidate();
    }

    /** The battery status text; anything but empty or "healthy"/"normal" marks the bar low. */
    public void setVoltageStatus(String status) {
        this.status = status;
        invalidate();
    }

    public float getVoltage() {
        return value;
    }

    boolean isLow() {
        boolean healthy = status == null || status.isEmpty()
                || "healthy".equalsIgnoreCase(status) || "normal".equalsIgnoreCase(status);
        return value < lowest || !healthy;
    }

    /** Share of the bar filled, 0 to 1 (a tenth at the lowest voltage, so it stays visible). */
    float getFillFraction() {
        if (max <= lowest) {
            return value > 0 ? 1f : 0f;
        }
        float f = 0.1f + 0.9f * (value - lowest) / (max - lowest);
        return Math.max(0f, Math.min(1f, f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float r = w / 4f;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        canvas.drawRoundRect(rect, r, r, trackPaint);
        barPaint.setColor(ContextCompat.getColor(getContext(), isLow() ? R.color.voltage_low : R.color.voltage_high));
        rect.top = rect.bottom - h * getFillFraction();
        canvas.drawRoundRect(rect, r, r, barPaint);
    }
}
