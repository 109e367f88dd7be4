/*
 * Screen contract for loading, error and toast feedback, plus its Context.
 */
package com.zenmebex.base_core.fragment;

import android.content.Context;

public interface LoadingView {
    void showLoading();

    void hideLoading();

    void showError();

    void showToast(String message);

    Context getContext();
}
