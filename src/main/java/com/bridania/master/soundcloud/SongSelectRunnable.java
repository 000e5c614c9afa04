/*
 * When run, marks the given song ID as current in the fragment's adapter; unlike
 * DelayedSongRunnable it has no null check, so the adapter must already be set.
 */
package com.bridania.master.soundcloud;

final class SongSelectRunnable implements Runnable {
    final SoundcloudListFragment fragment;
    final long songId;
    SongSelectRunnable(SoundcloudListFragment fragment, long songId) {
        this.fragment = fragment;
        this.songId = songId;
    }

    @Override
    public final void run() {
        this.fragment.adapter.setCurrentSongId(this.songId);
    }
}
