/*
 * Receives the streamability result of a SoundCloudTrackCheckTask and shows or hides the play
 * button of the holder captured at bind time.
 */
package com.bridania.master.discover.adapter;

import android.view.View;

import com.bridania.master.radio.SoundCloudCallback;

final class PlaybackCallback implements SoundCloudCallback {
    final DiscoverAdapter adapter;
    final DiscoverViewHolder holder;

    PlaybackCallback(DiscoverAdapter adapter, DiscoverViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onResult(boolean isStreamable) {
        if (isStreamable) {
            this.holder.playButton.setVisibility(View.VISIBLE);
        } else {
            this.holder.playButton.setVisibility(View.GONE);
        }
    }
}
