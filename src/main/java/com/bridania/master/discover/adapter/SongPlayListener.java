/*
 * Told which SoundCloud user started playing (or null on stop) and the row position.
 */
package com.bridania.master.discover.adapter;

public interface SongPlayListener {
	public void onSongPlay(String artistName, int position);
}
