/*
 * Confirms the level picked on the wheel. It saves that level's name and id to preferences, then
 * opens the section, seat and row screen with the venue, level, counter and checkout flag.
 */
package com.valtetro.android;

import android.content.Intent;
import android.view.View;

import com.valtetro.android.data.Level;

final class LevelSelectListener implements View.OnClickListener
{
	LevelSelectListener(final LevelActivity pLevelActivity) {
		activity = pLevelActivity;
	}
	
	final LevelActivity activity;

	/**
	 * This method is called when the button is clicked.
	 * 
	 * @param pView the view clicked.
	 */
	@Override
	public final void onClick(final View pView) {
		// pendingLevel is the index last reported by LevelWheelListener. levelAdapter exists only
		// after LevelsCallback has loaded a non-empty list.
		final Level level = activity.levelAdapter.levels.get(activity.pendingLevel);
		PrefsHelper.putString(activity, "level", level.name);
		PrefsHelper.putLong(activity, "level_id", level.identifier);
		final Intent intent = new Intent(activity, SectionSeatRowActivity.class);
		intent.putExtra("stadium", activity.venue);
		intent.putExtra("level", level);
		intent.putExtra("counter", activity.counter);
		intent.putExtra("checkout", activity.checkout);
		// In checkout mode the next screen is started for a result, with request code 0, so its
		// outcome comes back to this activity.
		if (!activity.checkout) {
			activity.startActivity(intent);
		}
		else {
			activity.startActivityForResult(intent, 0);
		}
	}
}
