// Stand-in for PRDownloader (com.downloader.request.DownloadRequest): one download, run on a background thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;
import com.downloader.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** Bytes go to "<file>.temp", renamed to the file when complete, so a pause keeps what was received and a resume asks the server for the rest (HTTP Range). */
public class DownloadRequest {
    private static final Map<Integer, DownloadRequest> REQUESTS = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger();
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "PRDownloader");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final File file;
    private final File temp;
    private int downloadId;
    private volatile Status status = Status.QUEUED;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.file = new File(dirPath, fileName);
        this.temp = new File(dirPath, fileName + ".temp");
    }

    public static DownloadRequest find(int downloadId) {
        return REQUESTS.get(downloadId);
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        // In this stub ids come from a counter, so the same URL and path get a new id on each
        // start, unlike PRDownloader, which derives the id from the URL, folder and file name.
        downloadId = IDS.incrementAndGet();
        REQUESTS.put(downloadId, this);
        temp.delete();
        POOL.execute(this::run);
        return downloadId;
    }

    public Status getStatus() {
        return status;
    }

    public void pause() {
        if (status == Status.RUNNING || status == Status.QUEUED) {
            status = Status.PAUSED;
        }
    }

    public void resume() {
        if (status == Status.PAUSED) {
            status = Status.QUEUED;
            POOL.execute(this::run);
        }
    }

    private void run() {
        status = Status.RUNNING;
        if (onStartOrResumeListener != null) {
            MAIN.post(onStartOrResumeListener::onStartOrResume);
        }
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            long have = temp.length();
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (have > 0) {
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                fail(true);
                return;
            }
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                have = 0;
            }
            long length = connection.getContentLength();
            long total = length < 0 ? -1 : have + length;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(temp, have > 0)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    have += n;
                    if (onProgressListener != null) {
                        Progress progress = new Progress(have, total);
                        MAIN.post(() -> onProgressListener.onProgress(progress));
                    }
                    if (status != Status.RUNNING) {
                        return;
                    }
                }
            }
            if (!temp.renameTo(file) && !(file.delete() && temp.renameTo(file))) {
                throw new IOException("cannot rename " + temp);
            }
            status = Status.COMPLETED;
            REQUESTS.remove(downloadId);
            MAIN.post(onDownloadListener::onDownloadComplete);
        } catch (IOException e) {
            fail(false);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(boolean serverError) {
        status = Status.FAILED;
        REQUESTS.remove(downloadId);
        MAIN.post(() -> onDownloadListener.onError(new Error(serverError)));
    }
}
