/*
 * Handles the reply to an anonymous sign-up. A returned user has a status flag of "false" (any
 * case) cleared to null, is saved locally and is passed to the listener. A null user produces the
 * registration error message, and a request error passes its own message through. Unlike the named
 * sign-up path, nothing here checks the save result, marks a login or sends a broadcast.
 */
package com.valtetro.android;

import android.content.Context;

import com.valtetro.android.data.User;
import com.valtetro.android.rest.RestCallback;

import retrofit.client.Response;

final class GuestRegistrationResponseHandler extends RestCallback {
	final com.valtetro.android.data.ResultListener listener;
	final Context context;

	GuestRegistrationResponseHandler(com.valtetro.android.data.ResultListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	public final void success(Object object, Response response) {
		User user = (User) object;
		if (user != null) {
			if (user.statusFlag != null && user.statusFlag.equalsIgnoreCase("false"))
				user.statusFlag = null;
			user.saveLocally(this.context);
			this.listener.onUser(user);
			return;
		} else {
			this.listener.onMessage(context.getString(R.string.user_registration_error));
		}
	}

	public final void onError(String errorMessage) {
		this.listener.onMessage(errorMessage);
	}

}
