/*
 * Butter Knife binding for AssetsWebViewActivity. The constructor stores the web_view view found
 * under source in the activity's webView field. unbind clears that field and its own target, so a
 * second unbind throws IllegalStateException.
 */
package com.zenmebex.swiftfinder.component.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class AssetsWebViewActivity_ViewBinding<T extends AssetsWebViewActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AssetsWebViewActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Throws if web_view is missing from the layout or is not a WebView.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.webView = null;
        this.target = null;
    }
}
