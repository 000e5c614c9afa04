package com.valtetro.android;

/**
 * Refreshable whose refresh call closes the held AccountInfoActivity by calling finish on it.
 */
final class FinishListener implements Refreshable {

	final AccountInfoActivity activity;

    FinishListener(AccountInfoActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void refresh() {
		activity.finish();
	}
}
