package com.zenmebex.swiftfinder.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmebex.swiftfinder.R;

import butterknife.ButterKnife;

/**
 * Note keypad for writing a ringtone in numbered notation: keys 1-7 (and the same notes an
 * octave up) insert their note at the cursor of the attached edit text, Pause inserts a rest
 * ("0"), Delete removes the note before the cursor.
 */
public class RingtoneEditKeyboard extends LinearLayout {
    private static final String REST = "0";

    TextView one, two, three, four, five, six, seven;
    TextView oneUp, twoUp, threeUp, fourUp, fiveUp, sixUp, sevenUp;
    TextView delete;

    private EditText editText;

    public RingtoneEditKeyboard(Context context) {
        this(context, null);
    }

    public RingtoneEditKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_ringtone_edit_keyboard, this, true);
        ButterKnife.bind(this);
    }

    /** The text the keys write into. */
    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    void onViewClicked(View view) {
        String note = view.getId() == R.id.pause ? REST : ((TextView) view).getText().toString();
        if (editText == null) {
            return;
        }
        int start = Math.max(0, editText.getSelectionStart());
        int end = Math.max(start, editText.getSelectionEnd());
        editText.getText().replace(start, end, note);
    }

    /** Removes the selection, or the one note (with its octave mark) before the cursor. */
    void onDeleteClick() {
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        int start = Math.max(0, editText.getSelectionStart());
        int end = Math.max(start, editText.getSelectionEnd());
        if (start == end) {
            if (start == 0) {
                return;
            }
            start = start - 1;
            // a note an octave up is a digit followed by a combining dot
            if (start > 0 && !Character.isDigit(text.charAt(start)) && Character.isDigit(text.charAt(start - 1))) {
                start--;
            }
        }
        text.delete(start, end);
    }
}
