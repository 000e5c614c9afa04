package com.valtetro.android.data;

import android.content.Context;

/**
 * Continues the payment flow once the payment client is ready. Failure is reported only when a
 * callback is present.
 */
final class BraintreeTokenListener implements com.braintreepayments.api.l {
	final CartInfo cartInfo;
	final Context context;
	final ActionCallback callback;

	BraintreeTokenListener(CartInfo cartInfo, Context context, ActionCallback callback) {
		this.cartInfo = cartInfo;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public final void a(boolean success, com.braintreepayments.api.b_2 braintree) {
		if (success) {
			// The request is built from the cart's clientToken and braintreeToken.
			com.braintreepayments.api.models.f request = new com.braintreepayments.api.models.f()
					.a(cartInfo.clientToken).b(cartInfo.braintreeToken);

			// NonceCallback is passed before the request is.
			braintree.a(new NonceCallback(this));

			braintree.a(request);
		} else if (callback != null) {
			callback.onError("Error during retrieving payment token");
		}
	}


}
