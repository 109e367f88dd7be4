/*
 * Shows a three-choice rating prompt and reports which option was tapped. onCreate inflates the
 * layout through the stored context and wires three options: like it, remind later and not like.
 * Each option dismisses the dialog and then calls its matching method on the optional listener
 * with this dialog. Touching outside does not close the dialog.
 */
package com.zenmebex.swiftfinder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zenmebex.swiftfinder.R;

public class RateUsDialog extends Dialog {
    private Context context;
    /**
     * Read when an option is tapped; when it is null, every option only dismisses.
     */
    private RateUsListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = inflater.inflate(R.layout.rate_us_dlg, null);
        this.setContentView(content);
        setCanceledOnTouchOutside(false);

        content.findViewById(R.id.optionLikeIt).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // All three handlers dismiss first and then notify, so the listener always
                        // receives a dialog that is already being dismissed.
                        RateUsDialog.this.dismiss();
                        if (listener != null) {
                            listener.onLikeClick(RateUsDialog.this);
                        }
                    }
                });
        content.findViewById(R.id.optionRemindLater).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        RateUsDialog.this.dismiss();
                        if (listener != null) {
                            listener.onRemindLaterClick(RateUsDialog.this);
                        }
                    }
                });
        content.findViewById(R.id.optionNotLike).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        RateUsDialog.this.dismiss();
                        if (listener != null) {
                            listener.onNotLikeClick(RateUsDialog.this);
                        }
                    }
                });
    }

    public RateUsDialog(Context context) {
        super(context, R.style.SFDialogStyle);
        this.context = context;
    }

    public void setListener(RateUsListener listener) {
        this.listener = listener;
    }

    /**
     * Implementers must handle all three choices; a tap triggers the one method that matches the
     * option after dismissal.
     */
    public interface RateUsListener {
        public void onRemindLaterClick(Dialog dialog);

        public void onNotLikeClick(Dialog dialog);

        public void onLikeClick(Dialog dialog);
    }

}
