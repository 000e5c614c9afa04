/*
 * Callbacks for when playback stops and when a song is selected by its ID.
 */
package com.bridania.master.soundcloud;

public interface SoundcloudPlaybackListener {
    void onPlaybackStopped();

    void onSongSelected(long songId);
}
