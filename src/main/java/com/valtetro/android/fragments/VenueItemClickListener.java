package com.valtetro.android.fragments;

import android.view.View;

import com.valtetro.android.data.Venue;

/**
 * Holds the venue bound when the row was drawn. A tap passes that venue to
 * VenueFragment.selectVenue, the same call the single-venue path uses.
 */
final class VenueItemClickListener implements View.OnClickListener {
    final VenueListAdapter adapter;
    final Venue venue;

    VenueItemClickListener(VenueListAdapter adapter, Venue venue) {
        this.adapter = adapter;
        this.venue = venue;
    }

    @Override
    public final void onClick(View view) {
        adapter.fragment.selectVenue(venue);
    }
}
