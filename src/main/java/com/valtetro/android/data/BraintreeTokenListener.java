/*
 * Receives the result of Braintree setup for a cart. On success it tokenizes the cart's card
 * details and registers a NonceCallback, which carries this listener's cart, context and callback
 * on to the next checkout step. On failure it reports an error, but only when a callback was
 * given.
 */
package com.valtetro.android.data;

import android.content.Context;

final class BraintreeTokenListener implements com.braintreepayments.api.Braintree.BraintreeSetupFinishedListener {
	final CartInfo cartInfo;
	final Context context;
	final ActionCallback callback;

	BraintreeTokenListener(CartInfo cartInfo, Context context, ActionCallback callback) {
		this.cartInfo = cartInfo;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public final void onBraintreeSetupFinished(boolean success, com.braintreepayments.api.Braintree braintree) {
		if (success) {
			// The request is built from the cart's card number and expiration date.
			com.braintreepayments.api.models.CardBuilder request = new com.braintreepayments.api.models.CardBuilder()
					.cardNumber(cartInfo.cardNumber).expirationDate(cartInfo.expirationDate);

			// The nonce listener is registered before tokenize is called, so it is already in
			// place when the result is delivered.
			braintree.addListener(new NonceCallback(this));

			braintree.tokenize(request);
		} else if (callback != null) {
			callback.onError("Error during retrieving payment token");
		}
	}


}
