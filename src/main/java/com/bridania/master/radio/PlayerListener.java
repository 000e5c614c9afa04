/*
 * Callbacks that RadioPlayer sends for each track id: start, play state and progress.
 */
package com.bridania.master.radio;

public interface PlayerListener {
	void onTrackStarted(long trackId);

	void onPlayStateChanged(long trackId, boolean isPlaying);

	boolean onProgress(long trackId, int currentPositionMsec);
}
