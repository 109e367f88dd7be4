/*
 * Keeps the padded drawing area of a PieView, passes size changes on to the registered
 * PieRenderers, and measures text bounds for them. Until onSizeChanged runs, the rect is empty, so
 * getWidth, getHeight and getRect give zero-sized results. Both measuring methods write into one
 * shared Rect, so each returned Rect is overwritten by the next measurement.
 */
package com.miveren.widget.animatedpieview.layout;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;

import com.miveren.widget.animatedpieview.PieView;
import com.miveren.widget.animatedpieview.utils.ListUtils;
import com.miveren.widget.animatedpieview.utils.PieLogger;
import com.miveren.widget.animatedpieview.render.PieRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * layout helper for renderers
 */
public class LayoutHelper {

    private PieView pieView;
    private List<PieRenderer> renderers;

    private RectF rect;
    private Rect textBounds;
    private Paint textPaint;

    public LayoutHelper(PieView pieView) {
        this.pieView = pieView;
        this.renderers = new ArrayList<>();
        this.rect = new RectF();
        this.textBounds = new Rect();
        this.textPaint = new TextPaint();
        this.textPaint.setStyle(Paint.Style.FILL);
    }


    public void onSizeChanged(int w, int h, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        PieLogger.log("sizechange");
        // The content area excludes padding. For w=400, h=300 and padding 10 on every side, the
        // rect spans 10,10 to 390,290, which gives a width of 380 and a height of 280.
        rect.set(paddingLeft, paddingTop, w - paddingRight, h - paddingBottom);
        for (PieRenderer renderer : renderers) {
            renderer.onSizeChanged(w, h, paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    public float getWidth() {
        return rect.width();
    }

    public float getHeight() {
        return rect.height();
    }

    public RectF getRect() {
        // Returns the live RectF, so a caller that changes it also changes what getWidth and
        // getHeight report.
        return rect;
    }

    public Rect measureTextBySize(String text, int textSize) {
        if (TextUtils.isEmpty(text)) {
            textBounds.setEmpty();
            return textBounds;
        }
        // textPaint is shared, so its size is set again on every call before measuring.
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        return textBounds;
    }

    public Rect measureTextByPaint(String text, Paint paint) {
        if (TextUtils.isEmpty(text) || paint == null) {
            textBounds.setEmpty();
            return textBounds;
        }
        paint.getTextBounds(text, 0, text.length(), textBounds);
        return textBounds;
    }

    public void addRenderer(PieRenderer pieRenderer) {
        if (pieRenderer == null) return;
        // The contains check keeps each renderer in the list at most once, so it gets a single
        // onSizeChanged per size change.
        if (!renderers.contains(pieRenderer)) {
            renderers.add(pieRenderer);
        }
    }

    public void removeRenderer(PieRenderer pieRenderer) {
        if (ListUtils.isListEmpty(renderers) || !renderers.contains(pieRenderer)) return;
        renderers.remove(pieRenderer);
    }
}
