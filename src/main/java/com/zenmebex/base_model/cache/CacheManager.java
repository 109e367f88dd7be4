/*
 * Stores strings as UTF-8 files in one "http_cache" folder under the app cache dir and reads them
 * back, all through a single lazily built instance. Callers hash their own key with encryptMD5,
 * then use setCache, getCache or removeCache. Those three are synchronized on the instance, so
 * file access for a key does not interleave within the process.
 */
package com.zenmebex.base_model.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Disk cache of response texts, one file per key under the app's cache dir. Keys are MD5 hex
 * strings (encryptMD5 of URL plus request body), so they are safe file names.
 */
public class CacheManager {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance, never a
     * half-made one.
     */
    private static volatile CacheManager instance;
    private final File dir;

    private CacheManager(Context context) {
        dir = new File(context.getCacheDir(), "http_cache");
    }

    public static CacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    // Only the first call's context is kept; the application context is preferred,
                    // so the instance does not hold on to a screen.
                    instance = new CacheManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String encryptMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns a signed byte such as -1 into 255, printed as "ff"; the 16 digest
                // bytes give 32 hex digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The cached text, or null when nothing is stored under the key.
     */
    public synchronized String getCache(String key) {
        File file = new File(dir, key);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked, so this loops until the buffer is full or
            // the stream ends; if the file shrank meanwhile, only the bytes read are decoded.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF_8);
        } catch (IOException e) {
            // A read error looks the same to the caller as a key with nothing stored.
            return null;
        }
    }

    public synchronized void setCache(String key, String value) {
        // If the folder cannot be made, the value is dropped without notice.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (OutputStream out = new FileOutputStream(new File(dir, key))) {
            out.write(value.getBytes(UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void removeCache(String key) {
        File file = new File(dir, key);
        if (file.exists()) {
            file.delete();
        }
    }
}
