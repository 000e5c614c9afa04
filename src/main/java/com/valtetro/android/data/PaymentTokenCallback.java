/*
 * Handles the payment-token request. A successful PaymentTokenResponse passes its client token,
 * with the cart, context and callback, to CartInfo.setupBraintree. An unsuccessful response or a
 * transport failure reports an error, but only when a callback was supplied.
 */
package com.valtetro.android.data;

import android.content.Context;

import com.valtetro.android.rest.RestCallback;

import retrofit.client.Response;

final class PaymentTokenCallback extends RestCallback {
	final CartInfo cartInfo;
	final ActionCallback callback;
	final Context context;

	PaymentTokenCallback(CartInfo cartInfo, ActionCallback callback, Context context) {
		this.cartInfo = cartInfo;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public final void success(Object paymentToken, Response response) {
		// The callback is raw-typed, so the body arrives as Object; a body of any other type makes
		// this cast throw.
		PaymentTokenResponse tokenResponse = (PaymentTokenResponse) paymentToken;
		if (tokenResponse.success) {
			CartInfo.setupBraintree(cartInfo, context, tokenResponse.clientToken, callback);
		} else if (callback != null) {
			callback.onError("Error during retrieving payment token");
		}
	}

	@Override
	public final void onFailure(String message) {
		if (callback != null) {
			callback.onError(message);
		}
	}
}
