/*
 * When run, marks the given song ID as current in the fragment's list adapter, and does nothing if
 * the fragment has no adapter yet.
 */
package com.bridania.master.soundcloud;

final class DelayedSongRunnable implements Runnable {
    final SoundcloudListFragment fragment;
    final long songId;
    DelayedSongRunnable(SoundcloudListFragment fragment, long songId) {
        this.fragment = fragment;
        this.songId = songId;
    }

    @Override
    public final void run() {
        if (this.fragment.adapter != null) {
            this.fragment.adapter.setCurrentSongId(this.songId);
        }
    }
}
