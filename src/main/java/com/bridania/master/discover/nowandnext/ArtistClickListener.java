/*
 * Handles a click by opening the artist detail screen for one artist within one event. It builds
 * the intent from the clicked view's own context and starts it from there.
 */
package com.bridania.master.discover.nowandnext;

import android.content.Intent;
import android.view.View;

import com.bridania.master.lineup.artist.ArtistDetailActivity;

final class ArtistClickListener implements View.OnClickListener {
    final NowAndNextAdapter fragment;
    final long artistId;
    final long eventId;

    ArtistClickListener(NowAndNextAdapter fragment, long artistId, long eventId) {
        this.fragment = fragment;
        this.artistId = artistId;
        this.eventId = eventId;
    }

    @Override
    public final void onClick(View v) {
        // Only the two ids are used here. The held adapter reference plays no part in the click.
        Intent intent = ArtistDetailActivity.createIntentWithEvent(v.getContext(), this.artistId, this.eventId);
        v.getContext().startActivity(intent);
    }
}
