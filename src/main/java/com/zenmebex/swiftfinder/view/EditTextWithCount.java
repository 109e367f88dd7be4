/*
 * Input built in code as a LinearLayout holding an EditText, which takes the free space, and a
 * TextView counter in the form typed/max, for example 3/10. The constructor reads the styled
 * attributes and caps input with a LengthFilter of maxCount; a TextWatcher rewrites the counter
 * after every edit. With one line the counter sits to the right. With more lines,
 * setViewOrientation turns the layout vertical and moves the counter below, at the end.
 */
package com.zenmebex.swiftfinder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmebex.swiftfinder.R;

public class EditTextWithCount extends LinearLayout {

  private EditText editText;
  private TextView countView;
  private int textColor;
  private int maxCount;

  private int iconResId;

  private String hintText;

  private int lines;

  public EditTextWithCount(Context context) {
    this(context, null);
  }

  public EditTextWithCount(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EditTextWithCount(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Attributes are read by index within the styleable array: 0 hint, 1 icon, 2 lines, 3 max
    // count, 4 text colour, 5 text size. These indices must match the array's declared order.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithCount);
    maxCount = a.getInteger(3, 10);
    lines = a.getInteger(2, 1);
    textColor = a.getColor(4, Color.BLACK);
    iconResId = a.getResourceId(1, 0);
    hintText = a.getString(0);
    int textSize = a.getDimensionPixelSize(5,
        getResources().getDimensionPixelOffset(R.dimen.text_size_middle));
    a.recycle();

    setGravity(Gravity.CENTER_VERTICAL);
    setOrientation(HORIZONTAL);
    editText = new EditText(context);
    int halfSpace = context.getResources().getDimensionPixelOffset(R.dimen.view_space_small);
    int space = context.getResources().getDimensionPixelOffset(R.dimen.margin_small);
    editText.setPadding(halfSpace, halfSpace, halfSpace, halfSpace);
    editText.setBackgroundColor(Color.WHITE);
    editText.setTextColor(textColor);
    // getDimensionPixelSize already returns pixels, so the unit is PX to avoid scaling the size a
    // second time.
    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    editText.setLines(lines);
    editText.setHint(hintText);
    editText.setHintTextColor(ContextCompat.getColor(context, R.color.text_color2));
    editText.setFilters(
        new InputFilter[] { new InputFilter.LengthFilter(maxCount) });
    // Weight 1 lets the field take whatever width the counter leaves free in horizontal mode.
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
        1);
    params.setMargins(halfSpace, halfSpace, halfSpace, halfSpace);
    addView(editText, params);
    // A resource id of 0 means no icon attribute was given.
    if (iconResId != 0) {
      editText.setCompoundDrawablePadding(space);
      editText.setCompoundDrawablesWithIntrinsicBounds(
          ContextCompat.getDrawable(context, iconResId), null, null, null);
    }

    countView = new TextView(context);
    LayoutParams countLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    countLP.setMargins(space, 0, space, 0);
    countView.setGravity(Gravity.CENTER_VERTICAL);
    countView.setTextColor(ContextCompat.getColor(context, R.color.bg_color42));
    addView(countView, countLP);
    countView.setText(formatCount(0));

    // Multi-line input starts at the top and switches to a vertical layout with the counter below
    // the field.
    if (lines == 1) {
      editText.setGravity(Gravity.CENTER_VERTICAL);
    } else {
      editText.setGravity(Gravity.TOP);
      setViewOrientation(VERTICAL);
    }
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Reinstalls the filter with the current maxCount before each edit.
        editText.setFilters(
            new InputFilter[]{ new InputFilter.LengthFilter(maxCount)});
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // The count is in UTF-16 chars, the same unit the LengthFilter limits.
        countView.setText(formatCount(s.length()));
      }
    });
  }

  public String getInputText() {
    return editText.getText().toString();
  }

  public void clearText() {
    editText.setText("");
  }

  private String formatCount(int count) {
    StringBuilder sb = new StringBuilder();
    sb.append(count);
    sb.append('/');
    sb.append(maxCount);
    return sb.toString();
  }

  public void setMaxCount(int maxCount) {
    this.maxCount = maxCount;
    editText.setFilters(
        new InputFilter[] { new InputFilter.LengthFilter(maxCount) });
    // A new filter limits only later input, so existing longer text stays and the counter can
    // read, for example, 12/10.
    countView.setText(formatCount(getInputText().length()));
  }

  public void setLines(int lines) {
    editText.setLines(lines);
    // Going back to one line does not change the orientation, so a layout that was made vertical
    // stays vertical.
    if (lines == 1) {
      editText.setSingleLine();
      editText.setGravity(Gravity.CENTER_VERTICAL);
    } else {
      editText.setGravity(Gravity.TOP);
      setViewOrientation(VERTICAL);
    }
  }

  public void setMaxLines(int maxLines) {
    editText.setMaxLines(maxLines);
  }

  public void setTextColor(@ColorInt int textColor) {
    this.textColor = textColor;
    editText.setTextColor(textColor);
  }

  public void setHintTextColor(@ColorInt int color) {
    editText.setHintTextColor(color);
  }

  public String getHintText() {
    return hintText;
  }

  public void setHintText(String hintText) {
    this.hintText = hintText;
    editText.setHint(hintText);
  }

  public void setText(CharSequence text) {
    if (TextUtils.isEmpty(text)) {
      editText.setText("");
    } else {
      // Null or empty text clears the field. Longer text is cut to maxCount: 15 chars with
      // maxCount 10 keeps the first 10. The cursor then moves to the end.
      editText.setText(text.length() > maxCount ? text.subSequence(0, maxCount) : text);
      editText.setSelection(editText.getText().length());
    }
  }

  public void setViewOrientation(int orientation) {
    EditTextWithCount.this.setOrientation(orientation);
    // The new params replace the constructor's side margins; the counter is aligned to the end
    // with a small margin below it and at its end.
    LayoutParams countLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    countLP.gravity = Gravity.END;
    int space = getResources().getDimensionPixelOffset(R.dimen.view_space_small);
    countLP.setMargins(0, 0, space, space);
    countView.setLayoutParams(countLP);
  }

  @Override
  public void setOnFocusChangeListener(final OnFocusChangeListener l) {
    // The listener is forwarded to the inner field, so it receives the EditText as its view.
    editText.setOnFocusChangeListener(l);
  }
}
