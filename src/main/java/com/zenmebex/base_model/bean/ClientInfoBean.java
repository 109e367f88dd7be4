package com.zenmebex.base_model.bean;

import android.os.Build;

import java.util.Locale;

/**
 * The phone sent with a login: model, Android version and language, read when it is built.
 */
public class ClientInfoBean {
    private final String model = Build.MODEL;
    private final String os_version = Build.VERSION.RELEASE;
    private final String language = Locale.getDefault().toString();
}
