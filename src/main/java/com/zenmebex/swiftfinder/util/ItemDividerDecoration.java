/*
 * getItemOffsets reserves a gap of the divider height below every row, and onDraw paints the
 * divider into that gap, from the list's left padding to its width minus its right padding. Both
 * methods read the same fixed height, so the drawn line always fits the reserved space.
 */
package com.zenmebex.swiftfinder.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A one-pixel line under each row of a vertical list, in the theme's divider colour. */
public class ItemDividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int height;

    public ItemDividerDecoration(Context context) {
        // The TypedArray is recycled as soon as the drawable is read, since it is a shared
        // resource.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable drawable = a.getDrawable(0);
        a.recycle();
        divider = drawable != null ? drawable : new ColorDrawable(0x1F000000);
        // A ColorDrawable reports an intrinsic height of -1, so the fallback ends up 1 px tall; a
        // themed drawable keeps its own height.
        height = Math.max(1, divider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw paints beneath the row views, so a row that overlaps the gap covers the line.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Decoration offsets lie outside the child's margins, so the line starts below the
            // bottom margin.
            int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, top + height);
            divider.draw(c);
        }
    }
}
