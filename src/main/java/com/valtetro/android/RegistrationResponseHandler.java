/*
 * Handles the reply to a named sign-up started by SessionManager.signUpUser, turning the returned
 * user into a locally stored, logged-in session.
 */
package com.valtetro.android;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.valtetro.android.data.User;
import com.valtetro.android.rest.RestCallback;

import retrofit.client.Response;

/**
 * Same outcome rules as login: only a user that saves locally is marked logged in, passed on and
 * broadcast under the login action; otherwise the listener gets user_registration_error.
 */
final class RegistrationResponseHandler extends RestCallback {
	final Context context;
	final com.valtetro.android.data.ResultListener listener;

	RegistrationResponseHandler(Context context, com.valtetro.android.data.ResultListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public final void success(Object object, Response response) {
		User user = (User) object;
		if (user != null) {
			if (SessionManager.getInstance(context).settings.shouldUseAppetizeLoginOnCheckout) {
				new StringBuilder("Registration successful with email ").append(user.email);
			}
			// A status flag of "false", compared without regard to case, is cleared to null before
			// saving, so the stored user carries no flag in that case.
			if (user.statusFlag != null && user.statusFlag.equalsIgnoreCase("false"))
				user.statusFlag = null;
			if (user.saveLocally(context) == false)
				user = null;
		} else {
			if (SessionManager.getInstance(context).settings.shouldUseAppetizeLoginOnCheckout) {
			}
		}
		if (user != null) {
			User.markLoggedIn(context);
			// The listener may be null on this path; the user is still marked logged in and the
			// broadcast is still sent.
			if (listener != null) listener.onUser(user);
			// Registration sends the same action as login, so one receiver handles both.
			Intent registrationIntent = new Intent("com.appetizeapp.android.login");
			LocalBroadcastManager.getInstance(context).sendBroadcast(registrationIntent);
		} else if (listener != null) {
			listener.onMessage(context.getString(R.string.user_registration_error));
		}
	}

	/**
	 * Request errors pass through with their own message rather than the registration error
	 * string, and the listener must be non-null here because no check is made.
	 */
	public final void onError(String errorMessage) {
		if (SessionManager.getInstance(context).settings.shouldUseAppetizeLoginOnCheckout) {
		}
		listener.onMessage(errorMessage);
	}

}
