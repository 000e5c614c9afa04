/*
 * Pushes a song title to the fragment as a full now-playing update, skipping empty titles and the
 * fragment's refreshing label; artist and album are null, so SongInfo stores them as empty
 * strings.
 */
package com.bridania.master.radio;

final class SongChangeRunnable implements Runnable {

	final RadioFragment fragment;
	final String songName;
	final String artist;
	final String album;

	SongChangeRunnable(RadioFragment fragment, String songName) {
		this.fragment = fragment;
		this.songName = songName;
		this.artist = null;
		this.album = null;
	}

	@Override
	public final void run() {
		if (!songName.isEmpty() && !songName.equals(fragment.refreshingLabel)) {
			fragment.showNowPlaying(SongInfo.of(songName, artist, album), false);
		}
	}

}
