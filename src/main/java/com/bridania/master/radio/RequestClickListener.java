package com.bridania.master.radio;

import android.view.View;
import android.widget.EditText;

/**
 * Sends one song request per click, with the fields as they are then. The result is shown as a toast
 * through RequestResultToaster.
 */
final class RequestClickListener implements View.OnClickListener {

	final WatchAndListenRadioFragment fragment;
	final EditText albumName;
	final EditText songName;
	final EditText artistName;

	RequestClickListener(WatchAndListenRadioFragment fragment, EditText songName, EditText artistName, EditText albumName) {
		this.fragment = fragment;
		this.songName = songName;
		this.artistName = artistName;
		this.albumName = albumName;
		
	}

	@Override
	public final void onClick(View view) {

		SongRequester.submitRequest(new SongRequest(songName.getText().toString(),
				artistName.getText().toString(), albumName.getText().toString()), new RequestResultToaster(this));
	}
}
