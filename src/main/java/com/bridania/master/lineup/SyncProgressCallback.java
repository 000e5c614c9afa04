package com.bridania.master.lineup;

/**
 * Follows a schedule sync that ScheduleSyncHelper.startSync runs.
 */
public interface SyncProgressCallback {
    void onSyncStart();

    void onSyncFinished(SyncResult result);
}
