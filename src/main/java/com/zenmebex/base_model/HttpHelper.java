/*
 * Provides the Retrofit API service and chooses between two base endpoints using the stored
 * boolean preference google_accessibility. Nested holder classes give lazy, thread-safe creation:
 * the JVM builds the Retrofit instances and their client the first time getApiService touches
 * RestServiceHolder. Both services share one OkHttpClient, so they share its interceptors,
 * timeouts and connection pool.
 */
package com.zenmebex.base_model;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.cache.CacheNetworkInterceptor;
import com.zenmebex.base_model.interceptor.RequestInterceptor;
import com.zenmebex.base_model.interceptor.ResponseInterceptor;
import com.zenmebex.base_model.log.HttpLogger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class HttpHelper {

    public static ApiService getApiService() {
        // The preference is read on every call, so a changed flag takes effect on the next
        // request. True selects the first endpoint; false or absent selects the second.
        return PreferenceHelper.getInstance(DataModel.getInstance().getContext()).getBoolean("google_accessibility", false) ? RestServiceHolder.API_SERVICE : RestServiceHolder.API_SERVICE2;
    }

    private static final class RestServiceHolder {

        private static final ApiService API_SERVICE = RetrofitHolder.RETROFIT.create(ApiService.class);

        private static final ApiService API_SERVICE2 = RetrofitHolder.RETROFIT2.create(ApiService.class);
    }


    private static final class RetrofitHolder {
        /**
         * Both endpoints are read once, during class initialization, so later changes in DataModel
         * never reach these Retrofit instances.
         */
        private final static String BASE_URL = DataModel.getInstance().getEndPoint();

        private final static String BASE_URL2 = DataModel.getInstance().getEndPoint2();

        /**
         * 15,000 ms, applied to connect, read and write.
         */
        private static final int DEFAULT_TIMEOUT_TIME = 1000 * 15;

        /**
         * Application interceptors run in the order added (logging, RequestInterceptor,
         * CacheNetworkInterceptor), so the logger sees each request before the later ones change
         * it. ResponseInterceptor and Stetho run at network level.
         */
        private static final OkHttpClient OK_HTTP_CLIENT = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor(new HttpLogger()).setLevel(HttpLoggingInterceptor.Level.BODY))
                .addInterceptor(new RequestInterceptor())
                .addNetworkInterceptor(new ResponseInterceptor())
                .addNetworkInterceptor(new StethoInterceptor())
                .addInterceptor(new CacheNetworkInterceptor())
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIMEOUT_TIME, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT_TIME, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT_TIME, TimeUnit.MILLISECONDS)
                .build();

        /**
         * Gson converts the bodies, and the RxJava adapter lets ApiService methods return
         * Observables.
         */
        private static final Retrofit RETROFIT = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(OK_HTTP_CLIENT)
                .build();

        private static final Retrofit RETROFIT2 = new Retrofit.Builder()
                .baseUrl(BASE_URL2)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(OK_HTTP_CLIENT)
                .build();
    }
}
