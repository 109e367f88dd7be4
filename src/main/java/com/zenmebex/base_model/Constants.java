package com.zenmebex.base_model;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Shared values of the data layer.
 */
public class Constants {

    /**
     * The shop page from the app config (marketplaceLink, or the home link when the config has
     * none), tagged with the screen it is opened from, e.g. "loginPage".
     */
    public static String getShopUrl(String source) {
        String link = AppConfigManager.getInstance().getAppConfigModel().getMarketplaceLink();
        if (TextUtils.isEmpty(link)) {
            link = AppConfigManager.getInstance().getSwiftFinderLinks().getHomeLink();
        }
        return Uri.parse(link).buildUpon().appendQueryParameter("source", source).build().toString();
    }
}
