/*
 * Text field that shows a clear icon as its right compound drawable only while it is focused and
 * non-empty, and empties itself when a touch is released over that icon. Text changes and focus
 * changes both recompute visibility through setClearIconVisible, which replaces only the right
 * drawable.
 */
package com.zenmebex.swiftfinder.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zenmebex.swiftfinder.R;

public class ClearEditText extends EditText {

  private Drawable clearIcon;

  private static final int DRAWABLE_LEFT = 0;
  private static final int DRAWABLE_TOP = 1;
  private static final int DRAWABLE_RIGHT = 2;
  private static final int DRAWABLE_BOTTOM = 3;
  private Context context;

  public ClearEditText(Context context) {
    super(context);
    initClearIcon(context);
  }

  public ClearEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    initClearIcon(context);
  }

  public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initClearIcon(context);
  }

  private void initClearIcon(Context context) {
    clearIcon = ContextCompat.getDrawable(context, R.drawable.ic_edit_text_clear);
  }

  @Override
  protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter);
    // Focus is checked as well, so text set programmatically while the field is unfocused does not
    // show the icon.
    setClearIconVisible(hasFocus() && text.length() > 0);
  }

  @Override
  protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    super.onFocusChanged(focused, direction, previouslyFocusedRect);
    setClearIconVisible(focused && length() > 0);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      Drawable rightDrawable = getCompoundDrawables()[DRAWABLE_RIGHT];
      // The hit test is horizontal only. With width 300, right padding 10 and a 40-pixel icon, a
      // release at any x from 250 to 290 clears the text, and the event still goes to super
      // afterwards.
      if (rightDrawable != null && event.getX() <= (getWidth() - getPaddingRight())
          && event.getX() >= (getWidth() - getPaddingRight() - rightDrawable.getBounds().width())) {
        setText("");
      }
    }
    return super.onTouchEvent(event);
  }

  private void setClearIconVisible(boolean isVisible) {
    Drawable right = isVisible ? clearIcon : null;
    // Intrinsic bounds give the icon the size that onTouchEvent reads its width from; the other
    // three drawables are passed back unchanged.
    setCompoundDrawablesWithIntrinsicBounds(
        getCompoundDrawables()[DRAWABLE_LEFT],
        getCompoundDrawables()[DRAWABLE_TOP],
        right,
        getCompoundDrawables()[DRAWABLE_BOTTOM]);
  }
}
