/*
 * Shows a modal OK / Cancel alert and forwards each button press to the matching DialogListener
 * method. The dialog closes itself after either press.
 */
package com.zenmebex.swiftfinder.util;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/** A title, a message and OK / Cancel buttons, reported to a listener. */
public class DialogUtil {

    /**
     * Because the dialog is not cancelable, Back and outside touches do nothing, so one of the two
     * buttons must be pressed.
     */
    public static void showDialog(Context context, int titleRes, int messageRes, DialogListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // With a null listener the buttons only close the dialog.
                    if (listener != null) {
                        listener.onPositiveButtonClick();
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (listener != null) {
                        listener.onNegativeButtonClick();
                    }
                })
                .show();
    }

    public interface DialogListener {
        void onPositiveButtonClick();

        void onNegativeButtonClick();
    }
}
