package com.valtetro.android;

/**
 * Retry handler for a failed checkout. Retry runs submitPayment, the whole checkout, again;
 * declining does nothing.
 */
final class CheckoutRetryListener implements ResultListener
{
	CheckoutRetryListener(final CheckoutListener pListener) {
		listener = pListener;
	}
	
	final CheckoutListener listener;
	
	/**
	 * This method is called when we have a result.
	 */
	@Override
	public final void onSuccess() {
		listener.activity.submitPayment();
	}

	/**
	 * This method is called when we don't have a result.
	 */
	@Override
	public final void onFailure() {}
}
