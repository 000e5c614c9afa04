/*
 * Handles a tap on an event row: it reads the event id that EventListAdapter.getView stored on the
 * row, asks the database for that event's artist, and opens the artist detail screen for that
 * artist and event.
 */
package com.bridania.master.lineup.event;

import android.content.Intent;
import android.view.View;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.model.ModelQueries;

final class ArtistClickListener implements View.OnClickListener {
    private final EventListAdapter adapter;

    ArtistClickListener(EventListAdapter eventListAdapter) {
        adapter = eventListAdapter;
    }

    @Override
    public void onClick(View v) {
        // The tag is the boxed long that getView sets under eventIdTagKey; a row without that tag
        // would throw on unboxing.
        final long eventId = (Long) v.getTag(EventListAdapter.eventIdTagKey);

        final long artistId = ModelQueries.getArtistIdForEvent(DatabaseProvider.getAppDatabase(), eventId);

        // the artist screen only opens when no listener is set
        if (adapter.listener == null) {
            final Intent artistDetailIntent = ArtistDetailActivity.createIntentWithEvent(v.getContext(), artistId, eventId);
            v.getContext().startActivity(artistDetailIntent);
        }
    }
}
