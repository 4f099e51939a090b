// Replacement for PRDownloader (not the library's code): downloads with HttpURLConnection on a
// worker thread into dirPath/fileName (through dirPath/fileName.temp, renamed when complete),
// resumes a paused download with an HTTP Range request, and calls listeners on the main thread.
package com.downloader;

import android.content.Context;

import com.downloader.request.DownloadRequest;

public final class PRDownloader {
    /**
     * Empty in this stub; the library's initialize sets up its configuration.
     */
    public static void initialize(Context context) {
    }

    public static DownloadRequest download(String url, String dirPath, String fileName) {
        return new DownloadRequest(url, dirPath, fileName);
    }

    public static Status getStatus(int downloadId) {
        DownloadRequest request = DownloadRequest.get(downloadId);
        return request == null ? Status.UNKNOWN : request.getStatus();
    }

    public static void pause(int downloadId) {
        DownloadRequest request = DownloadRequest.get(downloadId);
        if (request != null) request.pause();
    }

    public static void resume(int downloadId) {
        DownloadRequest request = DownloadRequest.get(downloadId);
        if (request != null) request.resume();
    }

    public static void cancel(int downloadId) {
        DownloadRequest request = DownloadRequest.get(downloadId);
        if (request != null) request.cancel();
    }
}
