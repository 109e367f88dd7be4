/*
 * Keeps the host activity only between onAttach and onDetach, so the toast and loading-dialog
 * helpers do nothing outside that window. One loading dialog is built on first use and reused
 * after that. Subclasses that implement EventBusAware are subscribed from onCreate to onDestroy.
 * resumeView runs only when the resumed fragment is actually shown.
 */
package com.zenmebex.swiftfinder.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.zenmebex.base_core.dialog.AppDialog;
import com.zenmebex.swiftfinder.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's fragments: keeps the host activity, shows toasts and the loading dialog, and
 * registers fragments marked EventBusAware on EventBus for their lifetime, as BaseActivity does.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    private AppDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity; the field is cleared again in
        // onDetach.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps EventBus from being asked to register the same instance
        // twice.
        if (this instanceof EventBusAware && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips fragments that are hidden or marked not visible to the user, so resumeView runs
        // only for the page on screen.
        if (getUserVisibleHint() && !isHidden()) {
            resumeView();
        }
    }

    /** Called each time the fragment comes back on screen. */
    protected void resumeView() {
    }

    public void showToast(String message) {
        if (mActivity != null) {
            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgressDialog() {
        // A finishing activity cannot host a new dialog, so nothing is shown then.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Built lazily once and kept, so repeated calls reuse one non-cancelable dialog.
        if (progressDialog == null) {
            progressDialog = new AppDialog.DialogBuilder(mActivity)
                    .setLayout(R.layout.dialog_base_loading)
                    .setCancelable(false)
                    .create();
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog from outliving the fragment that owns it.
        dismissProgressDialog();
        if (this instanceof EventBusAware && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // From here on, showToast and showProgressDialog return without doing anything.
        mActivity = null;
    }
}
