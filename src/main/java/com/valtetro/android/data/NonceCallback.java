/*
 * Receives the nonce from Braintree tokenization, stores it on the listener's cart, then resumes
 * checkout through CartInfo.continueCheckout with the same context and callback.
 */
package com.valtetro.android.data;

final class NonceCallback implements com.braintreepayments.api.Braintree.PaymentMethodNonceListener {
	final BraintreeTokenListener tokenListener;

	NonceCallback(BraintreeTokenListener tokenListener) {
		this.tokenListener = tokenListener;
	}

	@Override
	public final void onPaymentMethodNonce(String nonce) {
		tokenListener.cartInfo.braintreeNonce = nonce;

		CartInfo.continueCheckout(tokenListener.cartInfo, tokenListener.context, tokenListener.callback);
	}
}
