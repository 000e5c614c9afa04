/*
 * Handles the server reply to an order submission. It updates cart state, then reads the body for
 * a confirmation code, an order id and a payment token. When either the code or the id is missing,
 * the body's "error" text is reported. Otherwise the cart keeps the note and id and applies the
 * rest of the response, analytics may be sent, and success is reported before the shop items are
 * cleared.
 */
package com.valtetro.android.data;

import android.content.Context;

import com.valtetro.android.AppUtils;
import com.valtetro.android.rest.RestCallback;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Response;

final class CartSyncCallback extends RestCallback<Object> {
	final CartInfo cartInfo;
	final Context context;
	final ActionCallback callback;

	/**
	 * The callback is invoked without a null check on every path, so it must be non-null.
	 */
	CartSyncCallback(CartInfo cartInfo, Context context, ActionCallback callback) {
		this.cartInfo = cartInfo;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public final void success(Object o, Response response) {
		// These two steps run as soon as any response arrives, before the body is checked. The
		// promo code is therefore cleared and the alcohol order recorded even when the body turns
		// out to report an error.
		CartInfo.clearUsedPromoCode(cartInfo, context);
		CartInfo.recordAlcoholOrder(cartInfo, context);

		String responseBody = AppUtils.readResponseBody(response);

		String note = CartInfo.parseConfirmationCode(responseBody);
		String orderId = CartInfo.parseOrderId(responseBody);

		// A token found in the body takes precedence. The counter's stored token is used only when
		// the body has none, and with no counter the field stays null.
		cartInfo.paymentToken = CartInfo.parsePaymentToken(responseBody);
		if (cartInfo.paymentToken == null && cartInfo.counter != null) {
			cartInfo.paymentToken = cartInfo.counter.getPaymentToken(context);
		}
		// If the body is not JSON or has no "error" key, the exception is printed and its message reported.
		if (note == null || orderId == null) {
			try {
				JSONObject errorJson = new JSONObject(responseBody);
				callback.onError(errorJson.getString("error"));
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onError(e.getMessage());
			}
		} else {
			cartInfo.orderNote = note;
			cartInfo.orderId = orderId;

			CartInfo.applyCheckoutResponse(cartInfo, responseBody);

			// Analytics are sent only when the counter has settings whose enabled value is exactly
			// 1.
			if (cartInfo.counter != null && cartInfo.counter.analyticsSettings != null
					&& cartInfo.counter.analyticsSettings.enabled == 1) {
				cartInfo.sendTransactionToAnalytics(context);
			}

			// The shop items are cleared once the caller has shown the order.
			callback.onSuccess();
			cartInfo.clearShopItems(context);
		}
	}

	@Override
	public final void onFailure(String message) {
		callback.onError(message);
	}
}
