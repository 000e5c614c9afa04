package com.bridania.master.radio;

import android.view.View;

/**
 * Sends one song request per click. The result is shown as a toast through RequestResultToaster.
 */
final class RequestClickListener implements View.OnClickListener {

	final WatchAndListenRadioFragment fragment;
	final String albumName;
	final String songName;
	final String artistName;

	RequestClickListener(WatchAndListenRadioFragment fragment, String songName, String artistName, String albumName) {
		this.fragment = fragment;
		this.songName = songName;
		this.artistName = artistName;
		this.albumName = albumName;
		
	}

	@Override
	public final void onClick(View view) {

		SongRequester.submitRequest(new SongRequest(songName, artistName, albumName), new RequestResultToaster(this));
	}
}
