package com.bridania.master.radio;

import android.app.Activity;

final class StreamTitleForwarder implements StreamListener {
	final WatchAndListenRadioFragment fragment;

	StreamTitleForwarder(WatchAndListenRadioFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Moves the title update onto the activity's UI thread. Skipped when the fragment is not attached.
	 */
	@Override
	public final void onTitleChanged(String title) {
		Activity activity = fragment.getActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new StreamTitleUiUpdater(this, title));
	}
}
