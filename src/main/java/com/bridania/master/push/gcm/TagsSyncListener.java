/*
 * Callback for TagsSyncTask, invoked on the main thread after each sync finishes.
 */
package com.bridania.master.push.gcm;

public interface TagsSyncListener {
    void onTagsSynced();
}
