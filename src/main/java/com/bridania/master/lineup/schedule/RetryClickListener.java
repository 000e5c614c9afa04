/*
 * Dialog button handler that restarts the schedule sync by calling startSync on the held fragment;
 * the dialog and button index are ignored.
 */
package com.bridania.master.lineup.schedule;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
	final MyScheduleFragment fragment;
	
	RetryClickListener(
			final MyScheduleFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(
			final DialogInterface dialog, 
			final int which) {
		fragment.startSync();
	}
}
