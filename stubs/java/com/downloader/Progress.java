// Replacement for PRDownloader's Progress (not the library's code): bytes so far and in total
// (total is -1 when the server sends no length).
package com.downloader;

public class Progress {
    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
