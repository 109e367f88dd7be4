/*
 * Acts as the launch screen. On view setup it starts an asynchronous check of whether Google can
 * be reached, creates the picture directory, copies asset images into it, and after one second
 * routes to the tutorial, the login screen or the main screen, finishing itself each time. On data
 * setup it reads a deep link carrying a share code and sends that code to the server.
 */
package com.zenmebex.swiftfinder.component;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.response.CrossQueryResponse;
import com.zenmebex.base_model.util.ReqParamUtil;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.component.tutorials.TutorialActivity;
import com.zenmebex.swiftfinder.util.AppUtil;
import com.zenmebex.base_model.util.ImageFileHandler;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SplashActivity extends BaseActivity {
    /**
     * Delay in milliseconds before routing away from the splash.
     */
    private static final int SPLASH_DISPLAY_LENGTH = 1000; //millisecond
    /**
     * Preference key whose default is true, so the tutorial can appear on the first launch; it is
     * set false once the tutorial is opened.
     */
    private static final String NEW_FEATURE_VIEW = "new_feature_view";

    public static final int NOTIFICATION_REQUEST_CODE = 101;
    public static final int ONGOING_NOTIFICATION_ID = 100;
    public static final String ONGOING_NOTIFICATION_TAG = "ongoing_notification_tag";

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {
        checkGoogleAccessibility();
        // The directory is created before the asset images are copied into it; the mkdirs result
        // is not checked.
        new File(ImageFileHandler.getPicturePath(this)).mkdirs();
        ImageFileHandler.copyAssetImagesToExternalDir(this);
        SplashActivity activity = this;
        // Every branch finishes the splash, so Back from the next screen does not return here.
        new Handler().postDelayed(() -> {
            // The tutorial needs both the unset flag and AppUtil's approval; once opened, the flag
            // is cleared so it shows only once.
            if ((PreferenceHelper.getInstance(activity).getBoolean(NEW_FEATURE_VIEW, true) && AppUtil.shouldShowTutorial())) {
                TutorialActivity.open(activity);
                PreferenceHelper.getInstance(activity).putBoolean(NEW_FEATURE_VIEW, false);
                activity.finish();
            } else if (AppUtil.needWxLogin()) {
                WxLoginActivity.open(activity);
                activity.finish();
            } else {
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    protected void initData() {
        addShareObject();
    }

    private void addShareObject() {
        String scheme = getIntent().getScheme();
        if (TextUtils.isEmpty(scheme)) return;
        // Only three URI schemes are accepted, and the data string must contain "addshareobject".
        if (scheme.equals("snappwishswiftfinder") || scheme.equals("swiftfindernetwork") || scheme.equals("snappwishseek")) {
            String dataString = getIntent().getDataString();
            if (TextUtils.isEmpty(dataString) || !dataString.contains("addshareobject")) return;
            // The share code is the last path segment; a 10-character code is cut down to its first 8
            String substring = dataString.substring(dataString.lastIndexOf("/") + 1);
            // The segment is empty when the URI ends with a slash.
            if (TextUtils.isEmpty(substring)) return;
            if (substring.length() == 10) {
                substring = substring.substring(0, 8);
            }
            // Only an 8-character code is sent: "abcdefghij" is cut to "abcdefgh", while a
            // 9-character code is dropped.
            if (substring.length() != 8) return;
            // The request runs on the RxJava io scheduler and its result is handled on the main
            // thread; a successful CrossQueryResponse performs its own follow-up through doNext,
            // and errors are only printed.
            HttpHelper.getApiService().crossExecute(ReqParamUtil.getCrossExecuteParam(substring))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(baseResponse -> {
                        if (baseResponse.success()) {
                            ((CrossQueryResponse) baseResponse).doNext();
                        }
                    }, Throwable::printStackTrace);
        }
    }

    // Stores whether Google can be reached from this network
    private void checkGoogleAccessibility() {
        // Only the connect timeout is set, to 5 seconds. The target comes from the
        // "swiftfinder.server" system property and defaults to Google's home page. The call is
        // asynchronous, so routing may happen before "google_accessibility" is written.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5000, TimeUnit.MILLISECONDS)
                .build();
        Request request = new Request.Builder()
                .url(System.getProperty("swiftfinder.server", "https://www.google.com/"))
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                PreferenceHelper.getInstance(SplashActivity.this).putBoolean("google_accessibility", false);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Only a final status of exactly 200 counts as reachable; any other code, like a
                // failed connection, stores false.
                if (response.code() == 200) {
                    PreferenceHelper.getInstance(SplashActivity.this).putBoolean("google_accessibility", true);
                } else {
                    PreferenceHelper.getInstance(SplashActivity.this).putBoolean("google_accessibility", false);
                }
                // The response is closed so its connection is released.
                response.close();
            }
        });
    }

    @Override
    protected boolean hideScreen() {
        return true;
    }
}
