package com.valtetro.android;

import android.view.View;

final class LevelCloseListener implements View.OnClickListener
{
	LevelCloseListener(final LevelActivity pLevelActivity) {
		activity = pLevelActivity;
	}
	
	final LevelActivity activity;

	/**
	 * This method is called when the "button" is clicked.
	 * 
	 * @param pView the view clicked.
	 */
	@Override
	public final void onClick(final View pView) {
		// Closes the level picker without saving a level.
		activity.finish();
	}
}
