/*
 * Dialog button handler that starts the sync by passing its fragment to the static
 * MyScheduleFragment.syncWithFacebook; the dialog and button index are ignored.
 */
package com.bridania.master.lineup.schedule;

import android.content.DialogInterface;

final class SyncClickListener implements DialogInterface.OnClickListener {
	final MyScheduleFragment fragment;
	
	SyncClickListener(
			final MyScheduleFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(
			final DialogInterface dialog, 
			final int which) {
		MyScheduleFragment.syncWithFacebook(fragment);
	}
}
