/*
 * Receives the outcome of a guest checkout request. On success it hands the user, the detected
 * card type and the cart info back to the caller and closes the payment screen. On error it shows
 * a dialog whose retry runs the whole payment again.
 */
package com.valtetro.android;

import android.app.Activity;
import android.content.Intent;

import com.valtetro.android.data.ActionCallback;

final class CheckoutListener implements ActionCallback {
	CheckoutListener(final GuestPaymentActivity guestPaymentActivity) {
		activity = guestPaymentActivity;
	}

	final GuestPaymentActivity activity;

	/**
	 * Called after the request was successful.
	 */
	@Override
	public final void onSuccess() {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		final Intent resultIntent = new Intent();
		resultIntent.putExtra("USER", activity.user);
		// The card type is detected again from the stored card number and passed on in its string
		// form.
		resultIntent.putExtra("card_type", CardType.detectFromNumber(activity.cardNumber).toString());
		resultIntent.putExtra("cart_info", activity.cartInfo);
		activity.setResult(Activity.RESULT_OK, resultIntent);
		activity.finish();
		// Passing 0 for both animations closes the screen without a transition.
		activity.overridePendingTransition(0, 0);
	}

	/**
	 * Called after the request was unsuccessful.
	 * 
	 * @param pMessage the error message.
	 */
	@Override
	public final void onError(final String pMessage) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// Retry calls submitPayment again.
		AppUtils.showErrorDialog(pMessage, activity, new CheckoutRetryListener(CheckoutListener.this));
	}
}
