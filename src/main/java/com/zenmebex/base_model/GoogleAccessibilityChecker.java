/*
 * Probes whether a URL answers within three seconds and reports the outcome on the UI thread. The
 * URL comes from the system property named by DataModel.SERVER_PROPERTY and falls back to the
 * Google home page. check enqueues the request asynchronously, while getCallInstance only hands
 * back an unstarted Call. One lazily created instance is shared.
 */
package com.zenmebex.base_model;

import android.app.Activity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GoogleAccessibilityChecker {

    private static GoogleAccessibilityChecker instance;

    private GoogleAccessibilityChecker() {
    }

    /**
     * Creation happens inside a class-level lock, so concurrent first calls still produce a single
     * instance.
     */
    public static GoogleAccessibilityChecker getInstance() {
        synchronized (GoogleAccessibilityChecker.class) {
            if (instance == null) {
                instance = new GoogleAccessibilityChecker();
            }
        }
        return instance;
    }

    OnListener mListener;

    public interface OnListener {
        void onSuccess();

        void onFailed();
    }

    /**
     * Builds a fresh client on each call and limits connect, read and write separately to 3000 ms.
     * The returned Call has not been executed.
     */
    public Call getCallInstance() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(3000, TimeUnit.MILLISECONDS)
                .readTimeout(3000, TimeUnit.MILLISECONDS)
                .writeTimeout(3000, TimeUnit.MILLISECONDS)
                .build();
        //获取访问目标，new Request.Builder()表示访问的url
        Request request = new Request.Builder()
                .url(System.getProperty(DataModel.SERVER_PROPERTY, "https://www.google.com/"))
                .build();//然后调用build()方法，构建成Request对象

        //第三步：通过okHttpClient和request对象去构建得到Call对象
        return okHttpClient.newCall(request);

    }

    public void check(Activity activity, OnListener listener) {
        // The listener is stored on the shared instance. Each request still calls back the
        // listener that was passed with it.
        mListener = listener;

        // callTimeout caps the whole call at 3000 ms, including any redirects or retries, rather
        // than limiting each phase.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .callTimeout(3000, TimeUnit.MILLISECONDS)
                .build();
        //获取访问目标，new Request.Builder()表示访问的url
        Request request = new Request.Builder()
                .url(System.getProperty(DataModel.SERVER_PROPERTY, "https://www.google.com/"))
                .build();//然后调用build()方法，构建成Request对象

        //第三步：通过okHttpClient和request对象去构建得到Call对象
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            //第四步：调用enqueue方法将call加入调度队列,这里的回调方法是执行在工作线程的
            @Override
            public void onFailure(Call call, IOException e) {

                // Network failures and timeouts arrive here on an OkHttp worker thread and are
                // posted to the UI thread.
                activity.runOnUiThread(() -> listener.onFailed());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The status code is read and the response closed on the worker thread, so the
                // connection is released before the UI callback runs. Only exactly 200 counts as
                // success, so a 204 or 404 reports failure.
                final int code = response.code();
                response.close();
                activity.runOnUiThread(() -> {
                    if (code == 200) {
                        listener.onSuccess();
                    } else {
                        listener.onFailed();
                    }
                });
            }
        });
    }
}
