/*
 * Shows a local HTML battery-settings guide for the brand chosen in BrandChooseActivity. open()
 * puts a brand key in the Intent; initTitle turns that key into a readable nav-bar title, and
 * initView picks an asset page by brand and by whether the notification_language string resource
 * reads "cn", then loads it into the bound WebView. onDestroy empties and destroys the WebView
 * before the activity finishes tearing down.
 */
package com.zenmebex.swiftfinder.component.partner.tutorials;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.BindView;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.partner.BaseTutorialsActivity;

public class BatterySettingActivity extends BaseTutorialsActivity {
    /**
     * Brand keys carried in the Intent extra; BrandChooseActivity sends one per row and both
     * initTitle and initView compare against them.
     */
    public static final String HW_V8 = "HUAWEI_v8";
    public static final String HW_V9 = "HUAWEI_v9";
    public static final String MI = "MI";
    public static final String SAMSUNG_V8 = "samsung_v8";
    public static final String SAMSUNG_V9 = "samsung_v9";

    /**
     * Extra name shared by open() and the two getStringExtra reads, so all three must agree.
     */
    private static final String PHONE_BRAND = "phone_brand";
    @BindView(R.id.web_view)
    WebView webView;


    /**
     * Callers pass one of the brand constants above; any other value falls to the last branch of
     * initView.
     */
    public static void open(Context context, String brand) {
        Intent intent = new Intent(context, BatterySettingActivity.class);
        intent.putExtra(PHONE_BRAND, brand);
        context.startActivity(intent);
    }

    @Override
    protected void initTitle() {

        // TextUtils.equals is null-safe, so a missing extra matches nothing and the title is null;
        // the MI key has no mapping and is shown as given.
        String brand = getIntent().getStringExtra(PHONE_BRAND);
        if (TextUtils.equals(brand, SAMSUNG_V8)) {
            brand = "SAMSUNG 8.0";
        }
        if (TextUtils.equals(brand, SAMSUNG_V9)) {
            brand = "SAMSUNG 9.0";
        }
        if (TextUtils.equals(brand, HW_V8)) {
            brand = "HUAWEI 8.0";
        }
        if (TextUtils.equals(brand, HW_V9)) {
            brand = "HUAWEI 9.0";
        }

        // The left button text is an HTML character reference, and clicking it finishes this
        // activity.
        new DefaultNavBar
                .Builder(this).setTitle(brand)
                .setLeftHtml("&#xe911;")
                .setLeftClickListener(
                        v -> BatterySettingActivity.this.finish())
                .build();
    }


    @Override
    protected void initView() {
        String brand = getIntent().getStringExtra(PHONE_BRAND);
        String url;
        // Every brand has two pages, chosen by whether notification_language equals "cn".
        if (TextUtils.equals(brand, HW_V8)) {
            if (TextUtils.equals(getString(R.string.notification_language), "cn")) {
                url = "file:///android_asset/html/hw_zh_cn.html";
            } else {
                url = "file:///android_asset/html/hw.html";
            }

        } else if (TextUtils.equals(brand, HW_V9)) {
            if (TextUtils.equals(getString(R.string.notification_language), "cn")) {
                url = "file:///android_asset/html/hw_v9_zh_cn.html";
            } else {
                url = "file:///android_asset/html/hw_v9.html";
            }
        } else if (TextUtils.equals(brand, MI)) {
            if (TextUtils.equals(getString(R.string.notification_language), "cn")) {
                url = "file:///android_asset/html/mi_zh_cn.html";
            } else {
                url = "file:///android_asset/html/mi.html";
            }
        } else if (TextUtils.equals(brand, SAMSUNG_V8)) {
            if (TextUtils.equals(getString(R.string.notification_language), "cn")) {
                url = "file:///android_asset/html/samsung_v8_cn.html";
            } else {
                url = "file:///android_asset/html/samsung_v8.html";
            }
        } else {
            // This last else also catches an unknown or null brand, which therefore gets the final
            // constant's pages.
            if (TextUtils.equals(getString(R.string.notification_language), "cn")) {
                url = "file:///android_asset/html/samsung_v9_cn.html";
            } else {
                url = "file:///android_asset/html/samsung_v9.html";
            }
        }

        // Sets UTF-8 as the default for pages that declare no charset of their own.
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.loadUrl(url);
    }


    @Override
    protected void onDestroy() {
        // Guarded against a null field; the view is emptied and destroyed before super.onDestroy
        // so its resources are released while the activity still exists.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_battery_setting;
    }


    @Override
    protected void initData() {
    }
}
