// Replacement for PRDownloader's OnProgressListener (not the library's code); called on the main thread.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
