/*
 * Called by CoreDataTask or DownloadCompleteCallback when a core data load ends.
 */
package com.bridania.master.util;

public interface CoreDataCallback {
    void onLoaded();
}
