/*
 * Try-again button on SyncCompletionHandler's authentication failure dialog; it restarts the sync
 * through startSync on the handler's fragment.
 */
package com.bridania.master.lineup.schedule;

import android.content.DialogInterface;

final class SyncRetryClickListener implements DialogInterface.OnClickListener {
 final SyncCompletionHandler syncHandler;
 
 SyncRetryClickListener(
		 final SyncCompletionHandler syncHandler) {
	 this.syncHandler = syncHandler;
 }

@Override
public final void onClick(
		final DialogInterface dialog, 
		final int which) {
	syncHandler.fragment.startSync();
}
}
