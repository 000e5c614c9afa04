/*
 * Turns the outcome of a song request into a long toast on the fragment's activity. It reaches the
 * fragment through the click listener that sent the request.
 */
package com.bridania.master.radio;

import android.widget.Toast;

final class RequestResultToaster implements SongRequestCallback {
	final RequestClickListener clickListener;

	RequestResultToaster(RequestClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onSuccess() {
		// Called from SubmitRequestTask.onPostExecute, so it runs on the UI thread, which Toast
		// needs.
		Toast.makeText(clickListener.fragment.getActivity(), "Your request has been submitted", Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onFailure() {
		Toast.makeText(clickListener.fragment.getActivity(), "Your request has failed", Toast.LENGTH_LONG).show();
	}
}
