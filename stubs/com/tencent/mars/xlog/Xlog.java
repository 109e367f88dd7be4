// Stand-in for Tencent Mars xlog (com.tencent.mars.xlog.Xlog): appends plain-text log lines to <logDir>/<prefix>_<yyyyMMdd>.xlog.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Async mode writes on one background thread. The native library's compression and encryption are not reproduced; the public key is unused. */
public class Xlog implements Log.LogImp {
    public static final int LEVEL_DEBUG = Log.LEVEL_DEBUG;
    public static final int AppednerModeAsync = 0;
    public static final int AppednerModeSync = 1;
    private static final String LEVELS = "VDIWEF";

    private static int level;
    private static String dir;
    private static String prefix;
    private static boolean console;
    private static ExecutorService writer;

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix, int cacheDays, String pubkey) {
        Xlog.level = level;
        Xlog.dir = logDir;
        Xlog.prefix = nameprefix;
        Xlog.writer = mode == AppednerModeAsync ? Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "xlog");
            t.setDaemon(true);
            return t;
        }) : null;
        new File(logDir).mkdirs();
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        console = isOpen;
    }

    @Override
    public void log(int lvl, String tag, String msg) {
        if (console) {
            android.util.Log.println(androidPriority(lvl), tag, String.valueOf(msg));
        }
        if (dir == null || lvl < level) {
            return;
        }
        Date now = new Date();
        String line = String.format(Locale.US, "[%c][%s][%d, %d][%s] %s%n", LEVELS.charAt(lvl),
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now),
                android.os.Process.myPid(), Thread.currentThread().getId(), tag, msg);
        File file = new File(dir, prefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".xlog");
        if (writer != null) {
            writer.execute(() -> append(file, line));
        } else {
            append(file, line);
        }
    }

    @Override
    public void appenderFlush(boolean isSync) {
        if (isSync && writer != null) {
            try {
                writer.submit(() -> { }).get(5, TimeUnit.SECONDS);
            } catch (Exception ignored) {
                // the lines still queued are written later
            }
        }
    }

    private static synchronized void append(File file, String line) {
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(line.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // a log line that cannot be written is dropped, as the native appender does
        }
    }

    static int androidPriority(int lvl) {
        return Math.min(android.util.Log.ASSERT, lvl + android.util.Log.VERBOSE);
    }
}
