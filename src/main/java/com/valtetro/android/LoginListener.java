package com.valtetro.android;

import com.valtetro.android.data.User;
import com.valtetro.android.data.ResultListener;

/**
 * Receives the guest user lookup. On success it stores the user and resumes checkout.
 */
final class LoginListener implements ResultListener {
	LoginListener(final GuestPaymentActivity guestPaymentActivity, final String accountEmail) {
		activity = guestPaymentActivity;
		email = accountEmail;
	}

	final GuestPaymentActivity activity;
	final String email;

	/**
	 * This method is called when the user is received.
	 * 
	 * @param pUser the user object.
	 */
	@Override
	public final void onUser(final User pUser) {
		activity.user = pUser;
		activity.submitPayment();
	}

	/**
	 * This method is called when an error occurs.
	 * 
	 * @param pMessage the error message.
	 */
	@Override
	public final void onMessage(final String pMessage) {
		// The progress dialog is closed before the error is shown. Retry looks up the same email
		// again.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		AppUtils.showErrorDialog(pMessage, activity, new LoginRetryListener(LoginListener.this));
	}
}
