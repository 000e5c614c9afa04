/*
 * A playback listener that is also told when the track changes.
 */
package com.bridania.master.soundcloud;

public interface SoundcloudExtendedListener extends SoundcloudPlaybackListener {
    void onTrackChanged();
}
