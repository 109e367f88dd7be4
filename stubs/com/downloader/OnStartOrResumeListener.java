// Stand-in for PRDownloader (com.downloader.OnStartOrResumeListener).
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
