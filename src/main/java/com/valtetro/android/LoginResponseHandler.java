package com.valtetro.android;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.valtetro.android.data.User;
import com.valtetro.android.rest.RestCallback;

import retrofit.client.Response;

/**
 * Acts only on a reply whose user saves locally: it marks login, passes the user to the listener
 * if one is set, and sends the local "com.appetizeapp.android.login" broadcast. Any other reply
 * reports user_login_error to the listener.
 */
final class LoginResponseHandler extends RestCallback {
	final Context context;
	final com.valtetro.android.data.ResultListener listener;
	final String name;
	final String email;
	final String password;
	/**
	 * Always false, so onError never falls back to signUpUser.
	 */
	final boolean retryAllowed = false;
	final String emailAddress;

	LoginResponseHandler(String email, String password, String name, Context context, com.valtetro.android.data.ResultListener listener, String emailAddress) {
		this.email = email;
		this.password = password;
		this.name = name;
		this.context = context;
		this.listener = listener;
		this.emailAddress = emailAddress;
	}

	@Override
	public final void success(Object object, Response response) {
		User user = (User) object;
		if (user != null) {
			boolean storedUser;
			if (SessionManager.getInstance(context).settings.shouldUseAppetizeLoginOnCheckout) {
				new StringBuilder("Login successful with email ").append(user.email);
			}
			// A status flag of "false", in any letter case, is cleared to null before saving.
			if (user.statusFlag != null && user.statusFlag.equalsIgnoreCase("false"))
				user.statusFlag = null;

			storedUser = user.saveLocally(context);

			// A failed local save is treated like no user: nothing is marked or broadcast, and the
			// listener gets user_login_error.
			if (storedUser == false) user = null;
		} else {
			if (SessionManager.getInstance(context).settings.shouldUseAppetizeLoginOnCheckout) {
				new StringBuilder("Login unsuccessful with email ").append(emailAddress);
			}
		}
		if (user != null) {
			User.markLoggedIn(context);
			if (listener != null) listener.onUser(user);
			Intent loginSuccessBroadcastIntent = new Intent("com.appetizeapp.android.login");
			LocalBroadcastManager.getInstance(context).sendBroadcast(loginSuccessBroadcastIntent);
		} else if (listener != null) {
			listener.onMessage(context.getString(R.string.user_login_error));
		}
	}

	@Override
	public final void onError(String errorMessage) {
		if (retryAllowed) {
			SessionManager.signUpUser(email, password, name, context, listener);
		} else {
			if (SessionManager.getInstance(context).settings.shouldUseAppetizeLoginOnCheckout) {
				new StringBuilder("Login unsuccessful with email ").append(emailAddress);
			}
			// Unlike success, this path needs a non-null listener.
			listener.onMessage(errorMessage);
		}
	}

}
