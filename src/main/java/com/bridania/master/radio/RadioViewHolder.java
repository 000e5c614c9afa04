/*
 * Looks up the radio screen's title, artist and album text views and its play/pause, history and
 * request controls once, so callers can reuse the references. The casts rely on the layout using
 * these ids with these widget types. A missing id leaves a null field, and a different widget type
 * throws ClassCastException.
 */
package com.bridania.master.radio;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.IdRes;

final class RadioViewHolder {
	public final View rootView;

	public final TextView titleView;
	public final TextView artistView;
	public final TextView albumView;

	public final Button playPauseButton;
	public final ImageView historyButton;
	public final ImageView requestButton;

	public RadioViewHolder(View view) {
		this.rootView = view;

		this.titleView = (TextView) rootView.findViewById(IdRes.radio_title);
		this.artistView = (TextView) rootView.findViewById(IdRes.radio_artist);
		this.albumView = (TextView) rootView.findViewById(IdRes.radio_album);

		this.playPauseButton = (Button) rootView.findViewById(IdRes.radio_playpause);
		this.historyButton = (ImageView) rootView.findViewById(IdRes.radio_history);
		this.requestButton = (ImageView) rootView.findViewById(IdRes.radio_request);
	}
}
