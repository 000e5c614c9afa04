package com.bridania.master.lineup;

/**
 * Starts a schedule sync with the credentials the sync dialogs collected.
 */
public interface SyncStarter {
    void onSyncRequested(String username, String password, String authToken);
}
