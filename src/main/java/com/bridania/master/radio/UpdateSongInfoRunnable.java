/*
 * Applies a SongInfo to the radio fragment's track display and, while playing, tells the activity
 * callback about the track; when stopped, the start prompt is shown instead.
 */
package com.bridania.master.radio;

import android.text.TextUtils;

import com.bridania.master.StringRes;
import com.bridania.master.settings3.PreferencesRegistry;

final class UpdateSongInfoRunnable implements Runnable {

	final RadioFragment fragment;
	final SongInfo songInfo;

	UpdateSongInfoRunnable(RadioFragment fragment, SongInfo songInfoIn) {
		this.fragment = fragment;
		this.songInfo = songInfoIn;
	}

	@Override
	public final void run() {
		// With no song info, the stream's own title is shown only when no info URL is configured;
		// otherwise the title stays empty.
		if (songInfo == null || songInfo.song.isEmpty()) {
			RadioPlayer radio = RadioPlayer.getInstance(fragment.getActivity());
			String streamTitle = "";
			if (TextUtils.isEmpty(PreferencesRegistry.getUserPrefs().getStringRes(StringRes.AP_RADIO_INFO_URL))) {
				streamTitle = radio.streamTitle;
			}
			SongInfo songInfo = SongInfo.of(streamTitle, "", "");

			if (fragment.isPlaying()) {
				fragment.activityCallback.onTrackChanged(songInfo.song, "");
				fragment.setTrackInfo(songInfo.song, "", "");
			} else {
				fragment.setTrackInfo(fragment.getString(StringRes.radio_start), "", "");
			}
		} else {
			if (fragment.isPlaying()) {
				fragment.setTrackInfo(songInfo.song, songInfo.artist, songInfo.album);
				fragment.activityCallback.onTrackChanged(songInfo.song, songInfo.artist);
			} else {
				fragment.setTrackInfo(fragment.getString(StringRes.radio_start), "", "");
			}
		}
	}

}
