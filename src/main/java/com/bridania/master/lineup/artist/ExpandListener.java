/*
 * Expands the schedule: clears the schedule container, sets eventRequested to true and rebuilds it
 * with populateEvents; CollapseListener is the counterpart.
 */
package com.bridania.master.lineup.artist;

import android.view.View;

final class ExpandListener implements View.OnClickListener {
	final ArtistDetailFragment fragment;

	ExpandListener(final ArtistDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.scheduleContainer.removeAllViews();
		fragment.eventRequested = true;
		fragment.populateEvents();
	}
}
