/*
 * Looks up the radio layout's title, artist, album and play/pause views once, so callers can reuse
 * these references instead of searching the view tree again.
 */
package com.bridania.master.radio;

import android.view.View;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.view.FestImageView;

final class RadioViewHolder2 {

	public View rootView;
	public TextView titleView;
	public TextView artistView;
	public TextView albumView;
	public FestImageView playPauseView;

	public RadioViewHolder2(View v) {
		rootView = v;
		titleView = (TextView) rootView.findViewById(IdRes.radio_title);
		artistView = (TextView) rootView.findViewById(IdRes.radio_artist);
		albumView = (TextView) rootView.findViewById(IdRes.radio_album);
		playPauseView = (FestImageView) rootView.findViewById(IdRes.radio_playpause);
	}
}
