/*
 * Dialog button handler that opens the settings screen, starting the intent that
 * SettingsActivity.createIntent builds from the held MyScheduleActivity.
 */
package com.bridania.master.lineup.schedule;

import android.content.DialogInterface;

import com.bridania.master.settings.SettingsActivity;

final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
	final MyScheduleActivity activity;
	
	OpenSettingsClickListener(
			final MyScheduleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(
			final DialogInterface dialog, 
			final int which) {
		activity.startActivity(
				SettingsActivity.createIntent(
						activity));
	}
}
