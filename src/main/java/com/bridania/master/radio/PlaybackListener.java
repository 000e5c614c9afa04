package com.bridania.master.radio;

/**
 * Receives playback start and stop events.
 */
public interface PlaybackListener {
	void onStart();

	void onStop2();
}
