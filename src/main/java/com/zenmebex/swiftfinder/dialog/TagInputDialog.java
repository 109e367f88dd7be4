/*
 * Asks the user for one line of text in a dialog fragment and hands the entered text to a
 * callback. newInstance stores the title in the arguments Bundle. The hint, input type, subtitle
 * and default text are stored in fields through setters and applied in initViews when onCreateView
 * inflates and binds the layout. Confirm passes the text to the sure listener and dismisses;
 * cancel only dismisses. onDestroyView releases the bindings made in onCreateView.
 */
package com.zenmebex.swiftfinder.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenmebex.swiftfinder.R;

public class TagInputDialog extends DialogFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_category)
    EditText etCategory;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    /**
     * Set in onCreateView and released in onDestroyView; unbinding sets the bound view fields to
     * null.
     */
    Unbinder unbinder;
    private SureClickListener sureListener;
    private String title;
    /**
     * These defaults apply when the setters are not called. Only the title goes through the
     * arguments; these values live in plain fields and are read in initViews, so the setters must
     * run before the view is created.
     */
    private String subTitleText = "";
    private String hintText = "";
    private int inputType = InputType.TYPE_CLASS_TEXT;
    private String defaultText = "";

    public static TagInputDialog newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        TagInputDialog dialog = new TagInputDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tag_input, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        title = getArguments().getString("title");
        tvTitle.setText(title);
        etCategory.setHint(hintText);
        etCategory.setInputType(inputType);
        // The subtitle becomes visible only for non-empty text; otherwise it keeps the visibility
        // set in the layout.
        if (!TextUtils.isEmpty(subTitleText)) {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(subTitleText);
        }
        // An empty default leaves the field blank so the hint shows.
        if (!TextUtils.isEmpty(defaultText))
            etCategory.setText(defaultText);
        etCategory.setFocusable(true);
        etCategory.requestFocus();
        // Delay so the keyboard opens once the dialog is shown
        new Handler().postDelayed(() -> {
            // After unbind, etCategory is null, so this check skips the keyboard if the view was
            // destroyed during the 200 ms delay.
            if (etCategory != null)
                showKeyboard();
        }, 200L);

    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) etCategory.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(etCategory, 0);
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public void setSubTitleText(String subTitleText) {
        this.subTitleText = subTitleText;

    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;

    }

    @OnClick(R.id.tv_cancel)
    public void onCancel() {
        dismiss();
    }

    @OnClick(R.id.tv_sure)
    public void onSure() {
        // Expects setSureListener to have been called first. The text is passed exactly as typed
        // and may be empty.
        sureListener.onSureClickListener(etCategory.getText().toString());
        dismiss();
    }


    public void setSureListener(SureClickListener sureListener) {
        this.sureListener = sureListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public interface SureClickListener {
        void onSureClickListener(String s);
    }
}
