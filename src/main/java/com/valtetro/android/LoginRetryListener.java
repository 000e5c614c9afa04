package com.valtetro.android;

/**
 * Retry handler for the login error dialog. Retry fetches the guest user again; declining does
 * nothing.
 */
final class LoginRetryListener implements ResultListener
{
	LoginRetryListener(final LoginListener listener) {
		loginListener = listener;
	}
	
	final LoginListener loginListener;
	
	/**
	 * This method is called when we have a result.
	 */
	@Override
	public final void onSuccess() {
		loginListener.activity.requestUser(loginListener.email);
	}

	/**
	 * This method is called when we don't have a result.
	 */
	@Override
	public final void onFailure() {}
}
