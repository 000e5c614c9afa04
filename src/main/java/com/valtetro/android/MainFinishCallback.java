package com.valtetro.android;

/**
 * Result handler that closes the main activity on success and ignores failure.
 */
final class MainFinishCallback implements ResultListener
{
	MainFinishCallback(final MainActivity owner) {
		activity = owner;
	}
	
	final MainActivity activity;
	
	/**
	 * This method is called when we have a result.
	 */
	@Override
	public final void onSuccess() {
		activity.finish();
	}

	/**
	 * This method is called when we don't have a result.
	 */
	@Override
	public final void onFailure() {}
}
