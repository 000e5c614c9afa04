package com.bridania.master.lineup;

/**
 * Told how a schedule load ended: 0 success, 1 network failure, 2 authentication failure.
 */
public interface SyncResultListener {
    void onSyncResult(int result);
}
