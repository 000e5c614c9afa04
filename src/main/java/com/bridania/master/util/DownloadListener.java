package com.bridania.master.util;

/**
 * Told when a download has been read to its end and stored.
 */
public interface DownloadListener {
    void onDownloadComplete();
}
