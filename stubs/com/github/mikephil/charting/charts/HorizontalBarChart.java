// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.HorizontalBarChart): a View that keeps its settings and data and draws plain bars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** x runs upwards along the left axis, y to the right from 0; axis labels on the left, value labels at the bar ends; no animation or touch. */
public class HorizontalBarChart extends View {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData mData;

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    /**
     * These setters, down to setFitBars, ignore their argument, while in MPAndroidChart they
     * control value placement, the value-count limit, pinch zoom, drag, scaling, grid background
     * and bar fitting.
     */
    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setFitBars(boolean enabled) {
    }

    /** Draws at once (no animation). */
    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data nothing is drawn, whereas MPAndroidChart draws its no-data text.
        if (mData == null) {
            return;
        }
        float dp = getResources().getDisplayMetrics().density;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMax = 0, labelWidth = 0;
        paint.setTextSize(mXAxis.getTextSize() * dp);
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMax = Math.max(yMax, e.getY());
                labelWidth = Math.max(labelWidth, paint.measureText(label(e)));
            }
        }
        if (xMin > xMax) {
            return;
        }
        float half = mData.getBarWidth() / 2, span = xMax - xMin + 2 * half;
        float left = labelWidth + 4 * dp, top = getPaddingTop(), height = getHeight() - top - getPaddingBottom();
        float width = getWidth() - left - (mData.isDrawValues() ? 40 * dp : 0);
        for (IBarDataSet set : mData.getDataSets()) {
            // A data set without a formatter uses the x-axis formatter here, while MPAndroidChart
            // falls back to its default value formatter.
            ValueFormatter values = set.getValueFormatter() != null ? set.getValueFormatter() : mXAxis.getValueFormatter();
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float barTop = top + height * (xMax + half - (e.getX() + half)) / span;
                float barBottom = top + height * (xMax + half - (e.getX() - half)) / span;
                // Negative values get an empty bar at the axis, unlike MPAndroidChart, which draws
                // them the other way.
                float right = left + (yMax <= 0 ? 0 : width * Math.max(0, e.getY()) / yMax);
                float middle = (barTop + barBottom) / 2;
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, barTop, right, barBottom, paint);
                if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
                    paint.setColor(mXAxis.getTextColor());
                    paint.setTextSize(mXAxis.getTextSize() * dp);
                    canvas.drawText(label(e), 0, middle + paint.getTextSize() / 3, paint);
                }
                if (mData.isDrawValues()) {
                    paint.setColor(mData.getValueTextColor());
                    paint.setTextSize(mData.getValueTextSize() * dp);
                    canvas.drawText(values.getFormattedValue(e.getY()), right + 4 * dp, middle + paint.getTextSize() / 3, paint);
                }
            }
        }
        // The legend, description, y axes and grid lines are never drawn here, though
        // MPAndroidChart draws them by default.
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            paint.setColor(mXAxis.getAxisLineColor());
            canvas.drawLine(left, top, left, top + height, paint);
        }
    }

    private String label(BarEntry e) {
        return mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()
                ? String.valueOf(mXAxis.getValueFormatter().getAxisLabel(e.getX(), mXAxis)) : "";
    }
}
