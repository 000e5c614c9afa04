/*
 * Collapses the schedule: clears the schedule container, sets eventRequested to false and rebuilds
 * it with populateEvents; ExpandListener does the same with true.
 */
package com.bridania.master.lineup.artist;

import android.view.View;

final class CollapseListener implements View.OnClickListener {
	final ArtistDetailFragment fragment;

	CollapseListener(final ArtistDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.scheduleContainer.removeAllViews();
		fragment.eventRequested = false;
		fragment.populateEvents();
	}
}
