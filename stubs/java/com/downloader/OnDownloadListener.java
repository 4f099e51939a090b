// Replacement for PRDownloader's OnDownloadListener (not the library's code); called on the main
// thread.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
