/*
 * Broadcast receiver that reads a song ID extra from each intent and, when one is present, makes
 * that song current in the root fragment.
 */
package com.bridania.master.soundcloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SoundcloudSongReceiver extends BroadcastReceiver {
    final SoundcloudRootFragment fragment;
    SoundcloudSongReceiver(SoundcloudRootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String tag = SoundcloudRootFragment.TAG;
        // -1 is the default for a missing extra, so an absent ID skips the update; a real ID of -1
        // would be skipped the same way.
        long songId = intent.getLongExtra("soundcloud_song_id", -1L);
        if (songId != -1L) {
            this.fragment.setCurrentSong(songId);
        }

    }

    /**
     * The byte argument is ignored.
     */
    SoundcloudSongReceiver(SoundcloudRootFragment fragment, byte b) {
        this(fragment);
    }
}
