/*
 * Passes each sync result on to a wrapped listener and drops it when that listener is null, so a
 * load can run with no one listening.
 */
package com.bridania.master.lineup;

final class ForwardingSyncCallback implements SyncResultListener {
    final SyncResultListener listener;

    ForwardingSyncCallback(SyncResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSyncResult(int result) {
        if(listener != null) {
            listener.onSyncResult(result);
        }
    }
}
