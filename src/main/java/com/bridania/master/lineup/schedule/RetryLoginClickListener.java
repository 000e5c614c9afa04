/*
 * Retry button on FacebookLoginSyncTask's authentication failure dialog. It calls startSync on
 * that task's fragment instead of re-running the finished task.
 */
package com.bridania.master.lineup.schedule;

import android.content.DialogInterface;

final class RetryLoginClickListener implements DialogInterface.OnClickListener {
	final FacebookLoginSyncTask task;
	
	RetryLoginClickListener(
			final FacebookLoginSyncTask task) {
		this.task = task;
	}
	
	@Override
	public final void onClick(
			final DialogInterface dialog, 
			final int which) {
		task.fragment.startSync();
	}
}
