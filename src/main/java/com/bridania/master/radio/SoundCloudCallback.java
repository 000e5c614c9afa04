/*
 * Receives whether a SoundCloudTrackCheckTask found any tracks for the user.
 */
package com.bridania.master.radio;

public interface SoundCloudCallback {
	void onResult(boolean flag);
}
