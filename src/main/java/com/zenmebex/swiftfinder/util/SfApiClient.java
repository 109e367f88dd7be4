/*
 * Sends HTTPS requests with OkHttp and delivers results asynchronously to the caller's Callback.
 * discover posts a fixed JSON operation to BASE_URL through a client that is built once and cached
 * in a static field. That client's TLS setup takes both trusted certificates and client key
 * material from one BKS keystore bundled as a raw resource. get does not use that client and
 * creates a new default OkHttpClient on each call.
 */
package com.zenmebex.swiftfinder.util;

import android.content.Context;

import com.zenmebex.swiftfinder.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class SfApiClient {

    private static final String LOG_TAG = "HttpAPIHelper";
    private static final String BASE_URL = "https://api.service.example/client";
    private static final String KEYSTORE_PASSWORD = "YOUR_KEYSTORE_PASSWORD";
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Null until the first getClient call succeeds; after a failed build it stays null, so the
     * next call tries again.
     */
    private static OkHttpClient client;


    /**
     * Each call builds a new OkHttpClient with default TLS settings, so the bundled keystore plays
     * no part here.
     */
    public static void get(String url, Callback callback) {
        Request request = new Request.Builder().url(url).build();
        new OkHttpClient().newCall(request).enqueue(callback);
    }

    public static void discover(Context context, Callback callback) {
        post(context, "{\"operation\":\"discover\"}", callback);
    }

    private static void fetch(Context context, String url, Callback callback) {
        Request request = new Request.Builder().url(url).build();
        getClient(context).newCall(request).enqueue(callback);
    }

    /**
     * Every POST goes to BASE_URL and the JSON body, not the path, selects the operation; for
     * example, discover sends {"operation":"discover"}.
     */
    private static void post(Context context, String json, Callback callback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json);
        Request request = new Request.Builder().url(BASE_URL).post(body).build();
        getClient(context).newCall(request).enqueue(callback);

    }

    /**
     * Any failure while loading the keystore or setting up TLS is rethrown as an unchecked
     * exception on the calling thread before any request is queued, so discover can throw instead
     * of reporting through its Callback.
     */
    private static OkHttpClient getClient(Context context) {
        if (client != null) {
            return client;
        }

        try {
            KeyStore keyStore = loadKeyStore(context);
            SSLContext sslContext = SSLContext.getInstance("SSL");

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // The same keystore serves as both trust store and key store, so its private keys must
            // be protected by the same password that opens the store.
            kmf.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
            sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), new SecureRandom());
            SSLSocketFactory f = sslContext.getSocketFactory();

            client = new OkHttpClient.Builder()
                    .sslSocketFactory(f)
                    .build();
            return client;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Throws if the "BKS" store type is unavailable or reading or parsing the resource fails, so
     * getClient fails rather than falling back to the system's trust.
     */
    private static KeyStore loadKeyStore(Context context) throws KeyStoreException,
            NoSuchAlgorithmException, CertificateException, IOException {
        Context applicationContext = context.getApplicationContext();
        KeyStore keyStore = KeyStore.getInstance("BKS");
        InputStream in = applicationContext.getApplicationContext().getResources().openRawResource(R.raw.sfweb);
        try {
            keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
        } finally {
            in.close();
        }
        return keyStore;
    }
}
