/*
 * Edit text that passes a released BACK key to an optional OnKeyBoardHideListener before the input
 * method handles that key, and otherwise behaves as a plain EditText.
 */
package com.zenmebex.swiftfinder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class CompleteListenEditText extends EditText {

  OnKeyBoardHideListener hideListener;

  public CompleteListenEditText(Context context) {
    super(context);
  }

  public CompleteListenEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CompleteListenEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public boolean onKeyPreIme(int keyCode, KeyEvent event) {
    // BACK is seen here on release, before the input method handles it. The listener is notified
    // only if one has been set.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
      super.onKeyPreIme(keyCode, event);
      if (hideListener != null) {
        hideListener.onKeyBoardHide(keyCode, event);
      }
      // Returning false, and ignoring super's result, lets the event go on to the input method and
      // normal BACK handling even after the listener has run.
      return false;
    } else {
      return super.onKeyPreIme(keyCode, event);
    }
  }

  public void setOnKeyBoardHideListener(OnKeyBoardHideListener l) {
    hideListener = l;
  }

  public interface OnKeyBoardHideListener {

    void onKeyBoardHide(int keyCode, KeyEvent keyEvent);
  }
}
