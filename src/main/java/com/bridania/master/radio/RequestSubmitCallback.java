/*
 * Reports the outcome of a song request to the user with a long toast shown over the
 * RequestActivity passed in.
 */
package com.bridania.master.radio;

import android.widget.Toast;

final class RequestSubmitCallback implements SongRequestCallback {

	final RequestActivity activity;

	RequestSubmitCallback(RequestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		Toast.makeText(activity, "Your request has been submitted", Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onFailure() {
		Toast.makeText(activity, "Your request has failed", Toast.LENGTH_LONG).show();
	}
}
