/*
 * Keeps a list of strings, a selected index and a drag offset in pixels. onTouchEvent turns drags
 * into index changes plus a leftover offset, and onDraw paints the items around the index, shifted
 * by that offset. A release or cancel sets the offset back to zero and reports the current item,
 * so the listener hears only settled selections and nothing while a drag is in progress.
 */
package com.zenmebex.swiftfinder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of texts (e.g. the minutes of a fake call delay): the selected one large in
 * the middle, its neighbours smaller and fainter. Dragging scrolls it; on release it settles on
 * the nearest item and tells the listener.
 */
public class PickerView extends View {
    private final List<String> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float maxTextSize;
    private final float minTextSize;
    private int selected;
    private float offset;
    private float lastY;
    private OnSelectListener listener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The row height is 1.8 times this size, so 28sp at density 2 gives 56px text and 100.8px
        // rows; the smallest text is half the largest.
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, getResources().getDisplayMetrics());
        minTextSize = maxTextSize / 2f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF333333);
    }

    public void setData(List<String> items) {
        data.clear();
        data.addAll(items);
        // The old index is kept if it still fits and is otherwise clamped to the last item, so
        // index 9 with a new list of 5 becomes 4; an empty list gives 0.
        selected = data.isEmpty() ? 0 : Math.min(selected, data.size() - 1);
        offset = 0;
        invalidate();
    }

    public void setSelected(int index) {
        // Out-of-range indexes are ignored, which also covers setSelected(String) with an unknown
        // item, where indexOf returns -1.
        if (index >= 0 && index < data.size()) {
            selected = index;
            offset = 0;
            invalidate();
        }
    }

    public void setSelected(String item) {
        setSelected(data.indexOf(item));
    }

    public String getSelected() {
        return data.isEmpty() ? null : data.get(selected);
    }

    public int getSelectedIndex() {
        return selected;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return maxTextSize * 1.8f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // each full item height dragged moves the selection by one (down = earlier item)
                while (offset > itemHeight() / 2 && selected > 0) {
                    selected--;
                    offset -= itemHeight();
                }
                // The threshold is half a row and each step shifts the offset by a whole row, so
                // with 100.8px rows a drag of -60px selects the next item and leaves +40.8px; at
                // either end of the list the loops stop and the offset keeps accumulating.
                while (offset < -itemHeight() / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += itemHeight();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                if (listener != null && !data.isEmpty()) {
                    listener.onSelect(data.get(selected));
                }
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // This is the number of rows needed to cover half the height, plus one for partly visible
        // rows, so a 504px height with 100.8px rows gives 5/2+1 = 3 rows on each side.
        int visible = (int) (getHeight() / itemHeight()) / 2 + 1;
        for (int i = -visible; i <= visible; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = centerY + i * itemHeight() + offset;
            // size and opacity fall off with the distance from the middle
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (getHeight() / 2f + 1f));
            paint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
            // Alpha falls from 255 at the centre to 60 at the edges, so far items stay faintly
            // visible.
            paint.setAlpha((int) (60 + 195 * scale));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyphs vertically on y, instead
            // of using y as their baseline.
            canvas.drawText(data.get(index), centerX, y - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    public interface OnSelectListener {
        void onSelect(String text);
    }
}
