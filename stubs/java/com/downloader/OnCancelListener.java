// Replacement for PRDownloader's OnCancelListener (not the library's code); called on the main thread.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
