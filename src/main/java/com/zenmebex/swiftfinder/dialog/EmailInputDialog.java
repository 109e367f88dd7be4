/*
 * Shows a non-cancelable text-entry dialog whose title comes from its arguments and whose hint,
 * subtitle, starting text and input type come from setters, then opens the soft keyboard shortly
 * after the views exist. Callers build it with newInstance and call the setters and setListener
 * before it is shown, because setupViews copies those fields into the views once, during
 * onCreateView. Pressing the confirm view checks the text with AppUtil.isValidEmail and reports
 * either the accepted string or an error through InputListener; only a valid entry closes the
 * dialog.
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
import com.zenmebex.swiftfinder.util.AppUtil;

public class EmailInputDialog extends DialogFragment {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which also sets
     * the bound view fields back to null.
     */
    Unbinder unbinder;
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
    private String title;
    /**
     * Only title is stored in the arguments Bundle; these settings live only in fields, and an
     * empty subtitle or text leaves those views as the layout defines them.
     */
    private String subTitle = "";
    private String hint = "";
    private int inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
    private InputListener listener;
    private String text = "";

    public static EmailInputDialog newInstance(final String title) {
        final Bundle args = new Bundle();
        args.putString("title", title);
        final EmailInputDialog fragment = new EmailInputDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.dialog_tag_input, container, false);
        unbinder = ButterKnife.bind(this, root);
        // Back presses and outside taps do not close the dialog, so within this class onCancel and
        // a valid onSure are the calls that dismiss it.
        setCancelable(false);
        setupViews();
        return root;
    }

    private void setupViews() {
        title = getArguments().getString("title");
        tvTitle.setText(title);
        etCategory.setHint(hint);
        etCategory.setInputType(inputType);
        if (!TextUtils.isEmpty(subTitle)) {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(subTitle);
        }
        if (!TextUtils.isEmpty(text)) {
            etCategory.setText(text);
        }
        etCategory.setFocusable(true);
        etCategory.requestFocus();
        final EmailInputDialog dialogFragment = this;
        // The keyboard request waits 200 ms, after onCreateView has returned the view; if the view
        // is destroyed first, unbind has set etCategory to null and showKeyboard returns without
        // acting.
        new Handler().postDelayed(() -> dialogFragment.showKeyboard(), 200);
    }

    private void showKeyboard() {
        if (etCategory == null) {
            return;
        }
        final InputMethodManager inputMethodManager = (InputMethodManager) etCategory.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(etCategory, 0);
        }
    }

    public void setHint(final String hint) {
        this.hint = hint;
    }

    public void setInputType(final int inputType) {
        this.inputType = inputType;
    }

    public void setSubTitle(final String subTitle) {
        this.subTitle = subTitle;
    }

    public void setText(final String text) {
        this.text = text;
    }

    @OnClick(R.id.tv_cancel)
    public void onCancel() {
        dismiss();
    }

    @OnClick(R.id.tv_sure)
    public void onSure() {
        final String inputString = etCategory.getText().toString();
        // Empty text fails before isValidEmail is called; on failure onErrorListener runs and the
        // dialog stays open for another try.
        if (TextUtils.isEmpty(inputString) || !AppUtil.isValidEmail(inputString)) {
            listener.onErrorListener();
            return;
        }
        // The listener gets the text exactly as typed, untrimmed, before the dialog is dismissed.
        listener.onSureClickListener(inputString);
        dismiss();
    }

    public void setListener(final InputListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public interface InputListener {

        void onSureClickListener(String inputString);

        void onErrorListener();
    }

}
