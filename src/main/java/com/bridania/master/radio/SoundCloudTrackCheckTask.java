/*
 * Asks the SoundCloud resolve API for a user's tracks off the main thread, then tells the callback
 * on the main thread whether a non-empty JSON array came back.
 */
package com.bridania.master.radio;

import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.util.DateFormatter;

import org.json.JSONArray;
import org.json.JSONException;

public final class SoundCloudTrackCheckTask extends AsyncTask {


	private SoundCloudCallback listener;
	private String userName;
	private String clientId;

	@Override
	protected final Object doInBackground(Object[] params) {
		return checkTracks();

	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean flag = (Boolean) result;
		if (listener != null) {
			listener.onResult(flag);
		}
	}

	public SoundCloudTrackCheckTask(String userName, String clientId, SoundCloudCallback callback) {
		this.userName = userName;
		this.clientId = clientId;
		listener = callback;
	}

	/**
	 * Each of these gives false: no download, a body containing error_message, invalid JSON, or an
	 * empty array.
	 */
	private Boolean checkTracks() {

		String COMMAND = "http://api.soundcloud.com/resolve.json?url=http://soundcloud.com/" +
			userName + "/tracks&client_id=" + clientId;

		String content = DateFormatter.downloadString(COMMAND);

		if (content == null) {
			return false;
		}

		boolean isAvail = true;

		JSONArray songList = null;
		try {
			if (content.contains("error_message")) {
				return false;
			}
			songList = new JSONArray(content);
		} catch (JSONException e) {
			Log.e("SoundCloudSongListTask", "Error downloading song list.", e);
			isAvail = false;
		}

		// A JSON object in place of an array fails in the JSONArray constructor and counts as
		// unavailable.
		if (songList == null || songList.length() <= 0) {
			isAvail = false;
		}

		return isAvail;
	}

}
