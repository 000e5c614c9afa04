/*
 * Runs on the UI thread to show a stream title as now-playing on the radio fragment, without
 * artist or album. It does so only when the radio info URL setting is null or empty.
 */
package com.bridania.master.radio;

import com.bridania.master.StringRes;
import com.bridania.master.settings3.PreferencesRegistry;

final class StreamTitleUiUpdater implements Runnable {

	final StreamTitleForwarder owner;
	final String streamTitle;
	final String artistName;
	final String albumName;

	StreamTitleUiUpdater(StreamTitleForwarder streamTitleForwarder, String title) {
		this.owner = streamTitleForwarder;
		this.streamTitle = title;
		this.artistName = null;
		this.albumName = null;

	}

	@Override
	public final void run() {
		String infoUrl = PreferencesRegistry.getUserPrefs().getStringRes(StringRes.AP_RADIO_INFO_URL);

		// This repeats the check AacPlayerCallback makes before forwarding. The setting is read
		// again when the UI thread runs the update.
		if ((infoUrl == null) || infoUrl.equals("")) {
			owner.fragment.showNowPlaying(SongInfo.of(streamTitle, artistName, albumName), false);
		}
	}
}
