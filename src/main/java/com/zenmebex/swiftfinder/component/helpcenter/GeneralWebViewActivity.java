package com.zenmebex.swiftfinder.component.helpcenter;

import android.content.Context;

/**
 * The same web screen as FaqWebViewActivity, for general pages such as the shop.
 */
public class GeneralWebViewActivity extends FaqWebViewActivity {

    public static void open(Context context, String title, String url) {
        context.startActivity(intent(context, GeneralWebViewActivity.class, title, url));
    }
}
