/*
 * Declares two no-argument callbacks, onSyncCancel and refreshData, that return nothing.
 */
package com.bridania.master.lineup.schedule.v2;

public interface SyncCallback {

    void onSyncCancel();

    void refreshData();

}
