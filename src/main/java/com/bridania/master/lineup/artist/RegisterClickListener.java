/*
 * Register button handler that passes the event's imageUrl to the fragment's listener as the URL
 * for onClickRegister, which in ArtistDetailActivity opens WebActivity with a register title.
 */
package com.bridania.master.lineup.artist;

import android.view.View;

import com.bridania.master.model.Event;

final class RegisterClickListener implements View.OnClickListener {
	final ArtistDetailFragment fragment;
	final Event event;

	RegisterClickListener(final ArtistDetailFragment fragment, final Event event) {
		this.fragment = fragment;
		this.event = event;
	}

	@Override
	public final void onClick(View v) {

		fragment.listener.onClickRegister(event.imageUrl);
	}
}
