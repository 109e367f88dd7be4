package com.zenmebex.swiftfinder.component.helpcenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmebex.base_core.navbar.WebViewNavBar;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;

/**
 * Shows a help page in a WebView under a nav bar with the given title. Back steps back through
 * the pages opened inside it; the second left button closes the screen at once.
 */
public class FaqWebViewActivity extends BaseActivity {
    static final String WEB_TITLE = "web_title";
    static final String WEB_URL = "web_url";
    private WebView webView;

    public static void open(Context context, String title, String url) {
        context.startActivity(intent(context, FaqWebViewActivity.class, title, url));
    }

    static Intent intent(Context context, Class<?> screen, String title, String url) {
        return new Intent(context, screen).putExtra(WEB_TITLE, title).putExtra(WEB_URL, url);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_general_web_view;
    }

    @Override
    protected void initTitle() {
        new WebViewNavBar.Builder(this)
                .setTitle(getIntent().getStringExtra(WEB_TITLE))
                .setLeftClickListener(v -> onBackPressed())
                .setSecondLeftHtml("&#xe912;")
                .setSecondLeftClickListener(v -> finish())
                .build();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Links open in this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra(WEB_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
