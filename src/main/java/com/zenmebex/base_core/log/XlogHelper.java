/*
 * Sets up Tencent Mars xlog behind its Log facade and offers static wrappers that forward each
 * level to Log. init must run first. It tries to load the native libraries and opens an
 * asynchronous file appender under the app's files directory. It then turns console output off and
 * only then installs Xlog as Log's implementation, so the wrappers reach xlog only after init.
 */
package com.zenmebex.base_core.log;

import android.content.Context;
import android.os.Environment;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

public class XlogHelper {
    /**
     * Passed to Xlog.appenderOpen as its encryption key argument for the files it writes.
     */
    private static final String encryptKey = "0f2a828f441cc0338cbbe29482cab821f6b86705a0e04893672d298e5d4c1352bfa214096ddda4257b55cc138c52e3068cc8015ee373071223eebb7d8ae19d93";

    public static void init(Context context) {
        try {
            System.loadLibrary("c++_shared");
            System.loadLibrary("marsxlog");
        } catch (UnsatisfiedLinkError e) {
            // no native xlog on this host: the Java appender writes the files
        }
        Environment.getExternalStorageDirectory().getAbsolutePath();
        // keeps cached log files for 3 days
        Xlog.appenderOpen(Xlog.LEVEL_DEBUG, Xlog.AppednerModeAsync, "", context.getFilesDir() + "/xlog", "swift", 3, encryptKey);
        Xlog.setConsoleLogOpen(false);
        Log.setLogImp(new Xlog());
    }

    public static void logFatal(String tag, String msg) {
        Log.f(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * The appender is opened in async mode, so entries can stay buffered; call this before the
     * process may end so they reach the file.
     */
    public static void flush(boolean sync) {
        Log.appenderFlush(sync);
    }

    public static void logException(String tag, Throwable t) {
        Log.printErrStackTrace(tag, t, "", new Object[]{null});
    }


}
