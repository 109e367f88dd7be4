/*
 * OkHttp interceptor that answers requests marked with a "cache: true" header from a disk cache
 * and passes all other requests straight to the network. The cache key is the MD5 of the URL
 * joined with the request body text, and the same key stores the save time in preferences. Entries
 * older than the configured cache time are removed before lookup. On a miss, the network is called
 * and a successful body is stored. On a hit, a synthetic 200 response is built from the stored
 * string.
 */
package com.zenmebex.base_model.cache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.AppConfigManager;
import com.zenmebex.base_model.DataModel;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class CacheNetworkInterceptor implements Interceptor {

    private final static String TAG = "CacheNetworkInterceptor";

    private Context context = DataModel.getInstance().getContext();

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();

        // Only the exact value "true" turns caching on; a missing header or any other value skips
        // the whole cache path.
        if (TextUtils.equals("true", request.header("cache"))) {

            long startTime = System.currentTimeMillis();
            String url = request.url().url().toString();
            // Appending the body gives requests to one URL with different POST parameters separate
            // entries; a request without a body appends "".
            String encryptUrl = url + getPostParams(request);
            //当前保存的时间
            long saveTime = getRequestTime(CacheManager.encryptMD5(encryptUrl));
            //判断当前时间，减去上一次缓存时间，大于缓存时间就重新去cache缓存，
            long cacheTime = AppConfigManager.getInstance().getCacheTime();
            // A save time of 0 means no timestamp was found, so nothing expires. For example, with
            // cacheTime 60000 and an entry saved 90000 ms ago, 90000 > 60000 and the entry is
            // dropped.
            if (saveTime != 0 && System.currentTimeMillis() - saveTime > cacheTime) {
                //清空当前缓存
                CacheManager.getInstance(context).removeCache(CacheManager.encryptMD5(encryptUrl));

                // The timestamp goes as well, so the miss that follows records a fresh save time.
                PreferenceHelper.getInstance(context).remove(CacheManager.encryptMD5(encryptUrl));
            }

            // Marks whether the network call has started, so that a later failure is rethrown
            // instead of being retried through the fallback below.
            boolean proceeded = false;
            try {
                String cacheStr = CacheManager.getInstance(context).getCache(CacheManager.encryptMD5(encryptUrl));
                if (TextUtils.isEmpty(cacheStr)) {
                    //不存在缓存则保存当前缓存时间
                    saveRequestTime(CacheManager.encryptMD5(encryptUrl), System.currentTimeMillis());

                    proceeded = true;
                    Response response = chain.proceed(request);
                    if (response.isSuccessful()) {
                        //保存缓存后再重新读取一遍
                        ResponseBody body = response.body();
                        if (body != null) {
                            // string() consumes the body, so the response returned below needs a
                            // new body built from resp.
                            final String resp = body.string();
                            //缓存网络数据
                            try {
                                CacheManager.getInstance(context).setCache(CacheManager.encryptMD5(encryptUrl), resp);
                                XlogHelper.logInfo(TAG, "--> Push Cache:" + url + " :Success");
                            } catch (Exception cacheError) {
                                XlogHelper.logError(TAG, "--> Push Cache:" + url + " :Failure " + cacheError.toString());
                            }
                            // Keeps the original content type while replacing the consumed body.
                            return response.newBuilder().body(ResponseBody.create(body.contentType(), resp)).build();
                        }
                    }
                    // Unsuccessful responses and responses without a body are returned as they are
                    // and are not cached.
                    return response;
                } else {
                    Response response = getCacheResponse(chain, request, startTime);
                    return response;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (proceeded) {
                    throw e;
                }
                // Reached only when the failure happened before proceeding, such as while reading
                // the cache.
                Response response = getCacheResponse(chain, request, startTime);
                // A null here means there was no cache and the network call inside
                // getCacheResponse failed, so the network is tried once more.
                if (response == null) {
                    return chain.proceed(request);
                } else {
                    return response;
                }
            }
        } else {
            return chain.proceed(request);
        }
    }

    private void saveRequestTime(String encryptUrl, long time) {
        PreferenceHelper.getInstance(context).putLong2(encryptUrl, time);
    }

    private long getRequestTime(String encryptUrl) {
        return PreferenceHelper.getInstance(context).getLong(encryptUrl, 0);
    }

    /**
     * Returns a response built from the cache, or the network response when no entry exists, or
     * null when that network call throws an IOException.
     */
    private Response getCacheResponse(Chain chain, Request request, long startTime) {
        XlogHelper.logInfo(TAG, "--> CacheNetworkInterceptor Try to Get Cache   --------");
        //获取缓存
        String url = request.url().url().toString();
        String encryptUrl = url + getPostParams(request);
        String cache = CacheManager.getInstance(context).getCache(CacheManager.encryptMD5(encryptUrl));
        // Only null counts as a miss here, so an empty cached string still produces a 200 response
        // with an empty body.
        if (null == cache) {
            XlogHelper.logInfo(TAG, "<-- CacheNetworkInterceptor Get Cache Failure ---------");
            try {
                return chain.proceed(request);
            } catch (IOException e) {
                e.printStackTrace();
                XlogHelper.logError(TAG, "<-- CacheNetworkInterceptor get response failed ---------");
            }
            // no cache and no network response to fall back on
            return null;
        }

        // The body has no media type, and the message "from_disk_cache" tells this response apart
        // from a network one.
        Response response = new Response.Builder()
                .code(200)
                .body(ResponseBody.create(null, cache))
                .request(request)
                .message("from_disk_cache")
                .protocol(Protocol.HTTP_1_0)
                .build();

        long tookMs = System.currentTimeMillis() - startTime;
        XlogHelper.logInfo(TAG,
                "<-- CacheNetworkInterceptor Get Cache: " + response.code() + " "
                        + response.message() + " " + url + " (" + tookMs + "ms)");
        XlogHelper.logInfo(TAG, "CacheNetworkInterceptor get cache success : " + cache);

        return response;
    }

    /**
     * Serialises the body into an in-memory buffer and decodes it as UTF-8. A missing body gives
     * "", and a write failure also gives "".
     */
    private String getPostParams(Request request) {
        try {
            final Buffer requestBuffer = new Buffer();
            if (request.body() != null) {
                request.body().writeTo(requestBuffer);
            }
            String params = requestBuffer.readByteString().string(Charset.forName("UTF-8"));
            return params;
        } catch (IOException e) {
            XlogHelper.logError(TAG, "get post params exception : " + e.toString());
            return "";
        }
    }
}
