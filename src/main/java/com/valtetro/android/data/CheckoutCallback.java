/*
 * Handles the reply to the checkout request. A successful body is read and passed, together with
 * the cart and callback, to CartInfo.sendCheckout. A failure clears the cart's Braintree nonce
 * before reporting the error, so the used nonce does not stay on the cart.
 */
package com.valtetro.android.data;

import android.content.Context;

import com.valtetro.android.AppUtils;
import com.valtetro.android.rest.RestCallback;

import retrofit.client.Response;

final class CheckoutCallback extends RestCallback<Object> {
	final CartInfo cartInfo;
	final ActionCallback callback;
	final Context context;

	CheckoutCallback(CartInfo cartInfo, ActionCallback callback, Context context) {
		this.cartInfo = cartInfo;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public final void onFailure(String responseString) {
		cartInfo.braintreeNonce = null;
		callback.onError(responseString);
	}

	@Override
	public final void success(Object o, Response response) {
		String responseBody = AppUtils.readResponseBody(response);

		CartInfo.sendCheckout(cartInfo, context, responseBody, callback);
	}
}
