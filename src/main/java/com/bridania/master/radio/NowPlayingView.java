/*
 * Lets background song-info loading show results, post follow-up work and reach a Context.
 */
package com.bridania.master.radio;

import android.content.Context;

public interface NowPlayingView {
	void showNowPlaying(SongInfo songInfo, boolean updateOnly);
	void post(Runnable runnable);
	Context getContext();
}
