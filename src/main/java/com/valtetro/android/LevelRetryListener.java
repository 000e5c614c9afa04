package com.valtetro.android;

final class LevelRetryListener implements ResultListener
{
	LevelRetryListener(final LevelsCallback owner) {
		this.owner = owner;
	}
	
	final LevelsCallback owner;

	/**
	 * This method is called when we have a result.
	 */
	@Override
	public final void onSuccess() {
		// Retry reloads the levels; declining closes the level screen.
		owner.activity.loadLevels();
	}

	/**
	 * This method is called when we don't have a result.
	 */
	@Override
	public final void onFailure() {
		owner.activity.finish();
	}
}
