// Replacement for PRDownloader's Error (not the library's code): what a failed download reports.
package com.downloader;

/**
 * Empty in this stub, unlike the library's Error, which tells server from connection failures.
 */
public class Error {
}
