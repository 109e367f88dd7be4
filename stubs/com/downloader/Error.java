// Stand-in for PRDownloader (com.downloader.Error): why a download failed.
package com.downloader;

public class Error {
    private final boolean serverError;

    public Error(boolean serverError) {
        this.serverError = serverError;
    }

    public boolean isServerError() {
        return serverError;
    }

    public boolean isConnectionError() {
        return !serverError;
    }
}
