/*
 * Downloads the song-info feed from the user's configured URL in the background, parses it with
 * the SAX or pull parser chosen by a core preference, and hands the result to the radio's
 * NowPlayingView. When a result arrives while the radio is playing, it posts a SongInfoTaskStarter
 * that runs a fresh task, so polling continues until playback stops or the view is gone. A null
 * result ends the chain after one update-only call.
 */
package com.bridania.master.radio;

import android.app.Notification;
import android.app.PendingIntent;

import com.bridania.master.DrawableRes;
import com.bridania.master.IntegerResources;
import com.bridania.master.StringRes;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.ThemeMode;
import com.bridania.master.util.BackgroundTask;
import com.bridania.master.util.DateFormatter;

import java.io.InputStream;

final class SongInfoLoadTask extends BackgroundTask {

	final RadioPlayer radio;

	private SongInfoLoadTask(RadioPlayer radio) {
		this.radio = radio;
	}

	SongInfoLoadTask(RadioPlayer radio, byte unused) {
		this(radio);
	}

	@Override
	public final Object runInBackground(Object[] params) {
		return fetchSongInfo();
	}

	/**
	 * Returns null when no URL is set, the stream can't be opened or parsing fails; any parser
	 * exception is printed, not thrown.
	 */
	private static SongInfo fetchSongInfo() {
		SongInfo song = null;

		SongInfoParser parser;

		String songInfoUrl = PreferencesRegistry.getUserPrefs().getStringRes(StringRes.AP_RADIO_INFO_URL);

		if (songInfoUrl == null || songInfoUrl.isEmpty()) {
			return null;
		}

		InputStream iStream = DateFormatter.openStream(songInfoUrl);

		if (iStream == null) {
			return null;
		}

		switch (ThemeMode.fromCode(PreferencesRegistry.getCorePrefs().getIntegerRes(IntegerResources.GP_RADIO_PARSE_MODE))) {
			case DEFAULT:
				// The default is SAX
				parser = new SaxSongInfoParser();
				break;
			case OSL:
				parser = new PullSongInfoParser();
				break;
			default:
				// Fall back to SAX
				parser = new SaxSongInfoParser();
		}

		try {
			song = parser.parse(iStream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return song;
	}

	@Override
	protected final void onPostExecute(Object result) {
		SongInfo song = (SongInfo) result;
		super.onPostExecute(song);
		NowPlayingView view = (NowPlayingView) radio.callbackRef.get();

		// A null song still reaches the view as an update-only call, but no further task is
		// posted, so polling stops here.
		if (song == null) {
			if (view != null) {
				view.showNowPlaying(song, true);
			}
		} else {
			// Entries whose album is @nonmusic skip all display and notification work but still
			// schedule the next poll.
			if (!"@nonmusic".equalsIgnoreCase(song.album)) {

				// Compares with the playlist's first entry, or with null when the playlist is
				// empty, which never matches; an unchanged song only refreshes the view and raises
				// no notification.
				boolean isHiddenUnchanged = song.equals(radio.playlist.isEmpty() ? null : (SongInfo) radio.playlist.get(0));
				radio.streamUrl = "Radio is playing";
				radio.streamUrlSuffix = "Now Playing on Radio";
				radio.streamLabel = "by";

				if (!isHiddenUnchanged && view != null) {
					if (radio.notificationManager != null && radio.isAsyncPlaying()) {
						Notification notification = new Notification(DrawableRes.status_bar_ic, radio.streamUrl, System.currentTimeMillis());
						notification.flags |= Notification.FLAG_ONGOING_EVENT;
						PendingIntent contentIntent = PendingIntent.getActivity(view.getContext(), 0, RadioActivity.createIntent(view.getContext()), PendingIntent.FLAG_UPDATE_CURRENT);
						radio.notificationManager.notify(123, notification);
					}
					radio.showSongNotification(song);
				}

				if (view != null && radio.isAsyncPlaying()) {
					view.showNowPlaying(song, isHiddenUnchanged);
				}
			}

			if (view != null && radio.isAsyncPlaying()) {
				view.post(new SongInfoTaskStarter(this));
			}
		}
	}
}
