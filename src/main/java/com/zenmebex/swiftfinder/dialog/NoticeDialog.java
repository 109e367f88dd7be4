/*
 * Shows a one-button notice whose title, message and button text come from string resource IDs
 * passed to the constructor. onCreate inflates the layout through the stored context and fills in
 * the texts. It wires the button to dismiss the dialog and then call the optional OK listener with
 * this dialog. A title ID of 0 hides the title view.
 */
package com.zenmebex.swiftfinder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenmebex.swiftfinder.R;

public class NoticeDialog extends Dialog {
    private int messageResId;
    private int buttonResId;
    /**
     * Stays 0 when the three-argument constructor is used, and that is how the title ends up
     * hidden.
     */
    private int titleResId;
    private Context context;
    private OkListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = inflater.inflate(R.layout.notice_dlg, null);
        this.setContentView(content);
        setCanceledOnTouchOutside(false);
        Button buttonOk = content.findViewById(R.id.btnOkay);
        // setText(int) treats the value as a resource ID, so buttonResId and messageResId must be
        // valid string resources.
        buttonOk.setText(buttonResId);
        buttonOk.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        NoticeDialog.this.dismiss();
                        // The listener is optional; without it the button only dismisses.
                        if (listener != null) {
                            listener.okAction(NoticeDialog.this);
                        }
                    }
                });
        ((TextView) content.findViewById(R.id.textViewContent)).setText(messageResId);
        TextView titleView = content.findViewById(R.id.textViewTitle);
        if (titleResId == 0) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(titleResId);
        }
    }

    /**
     * No title is given here, so titleResId keeps its default of 0.
     */
    public NoticeDialog(Context context, int messageResId, int buttonResId) {
        super(context, R.style.SFDialogStyle);
        this.context = context;
        this.messageResId = messageResId;
        this.buttonResId = buttonResId;
    }

    /**
     * The argument order is title, message, button, while the other constructor starts with the
     * message.
     */
    public NoticeDialog(Context context, int titleResId, int messageResId, int buttonResId) {
        super(context, R.style.SFDialogStyle);
        this.context = context;
        this.messageResId = messageResId;
        this.buttonResId = buttonResId;
        this.titleResId = titleResId;
    }

    public void setListener(OkListener listener) {
        this.listener = listener;
    }

    public interface OkListener {
        void okAction(Dialog dialog);
    }

}
