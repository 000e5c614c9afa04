package com.bridania.master.radio;

/**
 * Receives the radio screen's history and TuneIn clicks.
 */
public interface PlaybackListener {
	void onHistoryClicked();

	void onTuneInClicked();
}
