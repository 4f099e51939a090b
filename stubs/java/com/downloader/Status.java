// Replacement for PRDownloader's Status (not the library's code). A finished, failed, cancelled
// or unknown id is UNKNOWN.
package com.downloader;

public enum Status {
    /**
     * This stub lacks the library's QUEUED, COMPLETED and FAILED states.
     */
    RUNNING, PAUSED, CANCELLED, UNKNOWN
}
