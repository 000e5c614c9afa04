package com.bridania.master.radio;

final class StreamTitleForwarder implements StreamListener {
	final WatchAndListenRadioFragment fragment;

	StreamTitleForwarder(WatchAndListenRadioFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Moves the title update onto the activity's UI thread. The fragment must be attached.
	 */
	@Override
	public final void onTitleChanged(String title) {
		fragment.getActivity().runOnUiThread(new StreamTitleUiUpdater(this, title));
	}
}
