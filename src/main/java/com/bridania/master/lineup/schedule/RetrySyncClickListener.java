/*
 * Retry button on SyncProgressListener's authentication failure dialog. Clicking it starts a new
 * sync by calling startSync on the host's fragment.
 */
package com.bridania.master.lineup.schedule;

import android.content.DialogInterface;

final class RetrySyncClickListener implements DialogInterface.OnClickListener {
    final SyncProgressListener host;
    
    RetrySyncClickListener(
    		final SyncProgressListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(
    		final DialogInterface dialog, 
    		final int which) {
        host.fragment.startSync();
    }
}
