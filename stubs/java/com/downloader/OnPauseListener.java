// Replacement for PRDownloader's OnPauseListener (not the library's code); called on the main thread.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
