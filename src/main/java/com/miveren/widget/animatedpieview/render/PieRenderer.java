/*
 * Draws the config's slices as arcs of one ring inside the LayoutHelper's rect. updateBounds turns
 * that rect and the stroke width into a square ring rectangle, so it runs again from both
 * setConfig and onSizeChanged. draw walks the items in order, gives each its share of 360 degrees
 * and stops at progress times 360; only a slice drawn in full gets a label.
 */
package com.miveren.widget.animatedpieview.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.miveren.widget.animatedpieview.AnimatedPieViewConfig;
import com.miveren.widget.animatedpieview.data.PieItem;
import com.miveren.widget.animatedpieview.layout.LayoutHelper;
import com.miveren.widget.animatedpieview.utils.AngleUtils;

/**
 * Draws the config's items as arcs of one ring, each taking its share of 360 degrees, in order
 * from the start angle. Only the first {@code progress} of the full turn is drawn, which animates
 * the sweep.
 */
public class PieRenderer {
    private final LayoutHelper layoutHelper;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private AnimatedPieViewConfig config;

    public PieRenderer(LayoutHelper layoutHelper) {
        this.layoutHelper = layoutHelper;
        arcPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setConfig(AnimatedPieViewConfig config) {
        this.config = config;
        updateBounds();
    }

    /**
     * The arguments are unused and bounds come from the helper's rect, so the helper must already
     * hold the new size when this runs.
     */
    public void onSizeChanged(int w, int h, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        updateBounds();
    }

    /** The ring is centred in the padded area and drawn inside it, stroke included. */
    private void updateBounds() {
        RectF area = layoutHelper.getRect();
        float stroke = config == null ? 0 : config.getStrokeWidth();
        // Half the shorter side less half the stroke keeps the stroke inside the area: a 400 by
        // 300 rect with stroke 80 gives radius 150 - 40 = 110. A smaller area clamps to 0, which
        // draw treats as nothing to draw.
        float radius = Math.max(0f, Math.min(area.width(), area.height()) / 2f - stroke / 2f);
        ringBounds.set(area.centerX() - radius, area.centerY() - radius, area.centerX() + radius, area.centerY() + radius);
        arcPaint.setStrokeWidth(stroke);
    }

    public void draw(Canvas canvas, float progress) {
        if (config == null || ringBounds.width() <= 0) {
            return;
        }
        float sum = config.getSum();
        if (sum <= 0) {
            return;
        }
        float limit = 360f * Math.max(0f, Math.min(1f, progress));
        float drawn = 0f;
        for (PieItem item : config.getData()) {
            // Values 1 and 3 give sum 4 and sweeps of 90 and 270 degrees. At progress 0.5 the
            // limit is 180, so the first arc is drawn whole with its label and the second for only
            // 90 degrees, with no label. Negative values count as 0 here and in getSum.
            float sweep = 360f * Math.max(0f, item.getValue()) / sum;
            if (sweep <= 0) {
                continue;
            }
            float visible = Math.min(sweep, limit - drawn);
            if (visible <= 0) {
                break;
            }
            float start = AngleUtils.normalizeAngle(config.getStartAngle() + drawn);
            arcPaint.setColor(item.getColor());
            canvas.drawArc(ringBounds, start, visible, false, arcPaint);
            if (config.isDrawText() && visible >= sweep) {
                drawLabel(canvas, item, start + sweep / 2f, sum);
            }
            // drawn grows by the full sweep, not the visible part, so each start angle stays fixed
            // during the animation and a cut slice makes the next check end the loop.
            drawn += sweep;
        }
    }

    /** The slice's share in percent (or its label) in the middle of its arc. */
    private void drawLabel(Canvas canvas, PieItem item, float angle, float sum) {
        String text = item.getLabel() == null || item.getLabel().isEmpty()
                ? Math.round(100f * item.getValue() / sum) + "%" : item.getLabel();
        textPaint.setTextSize(config.getTextSize());
        textPaint.setColor(0xFFFFFFFF);
        Rect bounds = layoutHelper.measureTextByPaint(text, textPaint);
        double rad = Math.toRadians(AngleUtils.normalizeAngle(angle));
        // Half the ring rectangle's width is the middle of the stroke, so the label sits on the
        // ring's centre line; adding half the text height lowers the baseline so the text is
        // centred vertically there.
        float r = ringBounds.width() / 2f;
        float x = (float) (ringBounds.centerX() + r * Math.cos(rad));
        float y = (float) (ringBounds.centerY() + r * Math.sin(rad)) + bounds.height() / 2f;
        canvas.drawText(text, x, y, textPaint);
    }
}
