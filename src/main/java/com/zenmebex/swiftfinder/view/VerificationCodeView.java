/*
 * Builds a fixed row of eight single-character, upper-cased EditText boxes in code, with equal
 * layout weights so they share the width. Each box has a text watcher that moves focus forward and
 * a key listener that steps back on Delete. The step back clears the previous box, which fires
 * that box's watcher, so every change ends in notifyChange. notifyChange rebuilds the code from
 * all the boxes each time.
 */
package com.zenmebex.swiftfinder.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A row of one-character boxes for a share code (8 characters, as the share links carry). Typing
 * moves to the next box, Delete in an empty box goes back; the listener hears every change and
 * the complete code once all boxes are filled.
 */
public class VerificationCodeView extends LinearLayout {
    private static final int DEFAULT_NUMBER = 8;

    private final int mEtNumber;
    private final EditText[] boxes;
    private OnCodeFinishListener listener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mEtNumber = DEFAULT_NUMBER;
        boxes = new EditText[mEtNumber];
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        for (int i = 0; i < mEtNumber; i++) {
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setSingleLine();
            box.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            // LengthFilter(1) keeps at most one character per box and truncates longer input such
            // as a paste, and AllCaps stores letters in upper case whatever the keyboard sends.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1), new InputFilter.AllCaps()});
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(margin, 0, margin, 0);
            addView(box, params);
            // The loop index is copied into a final local so that each box's listeners refer to
            // that box's own position.
            final int index = i;
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Focus moves only when a box becomes filled and is not the last one; clearing
                    // a box leaves focus where it is.
                    if (s.length() == 1 && index < mEtNumber - 1) {
                        boxes[index + 1].requestFocus();
                    }
                    notifyChange();
                }
            });
            box.setOnKeyListener((v, keyCode, event) -> {
                // Only a Delete press in an empty box that is not the first steps back: it clears
                // the previous box, focuses it and consumes the key. In any other case the key
                // falls through to normal editing.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && boxes[index].length() == 0 && index > 0) {
                    boxes[index - 1].setText("");
                    boxes[index - 1].requestFocus();
                    return true;
                }
                return false;
            });
            boxes[i] = box;
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.listener = listener;
    }

    /** Number of boxes, i.e. the code length. */
    public int getmEtNumber() {
        return mEtNumber;
    }

    public String getCode() {
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            code.append(box.getText());
        }
        return code.toString();
    }

    private void notifyChange() {
        if (listener == null) {
            return;
        }
        String code = getCode();
        listener.onTextChange(code);
        // onTextChange fires on every change, but onComplete follows only when the joined text is
        // eight characters long, meaning every box holds one; seven filled boxes give a
        // 7-character code and no onComplete.
        if (code.length() == mEtNumber) {
            listener.onComplete(code);
        }
    }

    public interface OnCodeFinishListener {
        void onComplete(String code);

        void onTextChange(String s);
    }
}
