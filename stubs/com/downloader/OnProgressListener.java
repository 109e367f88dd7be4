// Stand-in for PRDownloader (com.downloader.OnProgressListener).
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
