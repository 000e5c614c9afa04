/*
 * Shows a song request form. On submit it reads song, artist and album into a SongRequest and
 * hands it to SongRequester with a RequestSubmitCallback bound to this activity. It then closes
 * the screen without waiting for the result.
 */
package com.bridania.master.radio;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bridania.master.AnalyticActivity;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;

public class RequestActivity extends AnalyticActivity implements View.OnClickListener {
	static final String TAG = RequestActivity.class.getSimpleName();
	private EditText artistField, songField, albumField;
	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.radio_request_activity);

		artistField = (EditText) findViewById(IdRes.radio_request_artist);
		songField = (EditText) findViewById(IdRes.radio_request_song);
		albumField = (EditText) findViewById(IdRes.radio_request_album);
		submitButton = (Button) findViewById(IdRes.radio_request_submit_btn);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each value starts as an empty string with the field text appended, so a blank field puts
		// "" into the request.
		String song = "";
		song = song + songField.getText().toString();
		String artist = "";
		artist = artist + artistField.getText().toString();
		String album = "";
		album = album + albumField.getText().toString();
        SongRequest request = new SongRequest(song, artist, album);
        SongRequester.submitRequest(request, new RequestSubmitCallback(this));
		// finish runs straight after submitting, so the callback may run after this activity has
		// closed.
		finish();
	}

}
