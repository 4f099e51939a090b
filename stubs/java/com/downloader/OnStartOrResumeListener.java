// Replacement for PRDownloader's OnStartOrResumeListener (not the library's code); called on the main thread.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
