/*
 * Callbacks a radio screen raises on track changes and on its history and tune-in buttons.
 */
package com.bridania.master.radio;

public interface RadioPlaybackListener {
	void onTrackChanged(String song, String artist);
	void onHistoryClicked();
	void onTuneInClicked();
}
