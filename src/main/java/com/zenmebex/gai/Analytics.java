/*
 * Static pass-throughs that report custom events, counts, page and session lifecycle, and profile
 * sign-in or sign-off to the Umeng MobclickAgent.
 */
package com.zenmebex.gai;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class Analytics {

    public static void initUmeng(Context context) {
        Log.e("GAIHelper", "umeng");
        // Only turns on crash capture; the context argument is not used.
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    public static void onEvent(Context context, String s, String id) {
        MobclickAgent.onEvent(context, s, id);
    }

    public static void onEventValue(Context context, String s, String id, int v) {
        // Sends only event name and value; the id argument is replaced by a null attribute map.
        MobclickAgent.onEventValue(context, s, null, v);
    }

    public static void onEventCount(Context mContext, String eventId, String
            label, int value) {
        // Delegates to onEventValue, so the label is not sent.
        onEventValue(mContext, eventId, null, value);
    }

    public static void onSignIn(Context context, String provider, String userId) {
        //wechat or firebase
        if (TextUtils.isEmpty(provider) || provider.contains("anonymous")) {
            return;
        }
        // Any provider containing "wechat" becomes "wechat"; everything else, e.g. "google.com",
        // becomes "firebase".
        provider = provider.contains("wechat") ? "wechat" : "firebase";
        MobclickAgent.onProfileSignIn(provider, userId);
    }

    public static void onSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }


    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onPageStart(String start) {
        MobclickAgent.onPageStart(start);
    }

    public static void onPageEnd(String end) {
        MobclickAgent.onPageEnd(end);
    }

    public static void signIn(Context context, String provider, String userId) {
        onSignIn(context, provider, userId);
    }
}
