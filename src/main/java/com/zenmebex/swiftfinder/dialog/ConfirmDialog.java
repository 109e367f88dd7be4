/*
 * Shows a yes/no confirmation dialog from a fixed layout and reports the choice to an optional
 * listener. The constructor keeps the context, and onCreate uses it to inflate the layout and wire
 * both buttons. Each button dismisses the dialog and then calls the matching listener method with
 * this dialog.
 */
package com.zenmebex.swiftfinder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zenmebex.swiftfinder.R;

public class ConfirmDialog extends Dialog {
    private Context context;
    /**
     * The listener is read at click time, so it may be set before or after the dialog is shown.
     * When it is null, both buttons only dismiss.
     */
    private ConfirmListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = inflater.inflate(R.layout.feedback_confirm_dlg, null);
        this.setContentView(content);
        setCanceledOnTouchOutside(false);

        content.findViewById(R.id.btnNo).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // Dismiss comes before the callback, so the listener receives a dialog
                        // that is already being dismissed.
                        ConfirmDialog.this.dismiss();
                        if (listener != null) {
                            listener.onNoClick(ConfirmDialog.this);
                        }
                    }
                });
        content.findViewById(R.id.btnYes).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        ConfirmDialog.this.dismiss();
                        if (listener != null) {
                            // Same order as the No button: dismiss first, then notify.
                            listener.onYesClick(ConfirmDialog.this);
                        }
                    }
                });

    }

    public ConfirmDialog(Context context) {
        super(context, R.style.SFDialogStyle);
        this.context = context;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        public void onYesClick(Dialog dialog);

        public void onNoClick(Dialog dialog);
    }

}
