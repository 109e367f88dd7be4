/*
 * Shows a web page in this screen under a navigation bar whose title the caller picks. The static
 * open method puts the title and URL into the launching Intent as extras. initTitle and initView
 * read them back from getIntent(), so both values live only in that Intent.
 */
package com.zenmebex.swiftfinder.component.settings;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import butterknife.BindView;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;

public class AssetsWebViewActivity extends BaseActivity {

    private static final String WEB_TITLE = "web_title";
    private static final String WEB_URL = "web_url";
    @BindView(R.id.web_view)
    WebView webView;

    /**
     * The extra keys written here must match the ones initTitle and initView read.
     */
    public static void open(Context context, String title, String url) {
        Intent intent = new Intent(context, AssetsWebViewActivity.class);
        intent.putExtra(WEB_TITLE, title);
        intent.putExtra(WEB_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void initTitle() {
        String title = getIntent().getStringExtra(WEB_TITLE);
        new DefaultNavBar.Builder(this)
                .setTitle(title)
                .build();
    }

    @Override
    protected void initView() {
        String url = getIntent().getStringExtra(WEB_URL);

        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.loadUrl(url);
        // Returning true marks every long press as consumed, so the WebView's own long-press
        // handling does not run.
        webView.setOnLongClickListener(v -> true);

    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_battery_setting;
    }

}
