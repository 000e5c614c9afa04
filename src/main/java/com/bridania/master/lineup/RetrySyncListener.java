/*
 * Handles the try-again button after an authentication failure. It reopens the login dialog with
 * the failed callback's context and listener, so the next result still reaches the same listener.
 */
package com.bridania.master.lineup;

import android.content.DialogInterface;

final class RetrySyncListener implements DialogInterface.OnClickListener {

    final SyncResultCallback callback;

    RetrySyncListener(SyncResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ScheduleSyncHelper.showLoginDialog(callback.context, callback.listener);
    }
}
