/*
 * Keeps the picker dialog's label in step with the picked lead time, rebuilding it from the three
 * duration strings around the hour and the minute passed through ArtistDetailFragment.twoDigits.
 */
package com.bridania.master.lineup.artist;

import android.widget.TextView;
import android.widget.TimePicker;

import com.bridania.master.StringRes;

final class TimeChangedListener implements TimePicker.OnTimeChangedListener {
	final AlertSetListener parent;
	final TextView label;

	TimeChangedListener(final AlertSetListener parent, final TextView label) {
		this.parent = parent;
		this.label = label;
	}

	@Override
	public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		label.setText(parent.fragment.getString(StringRes.duration_title1) + " " + hourOfDay + " "
				+ parent.fragment.getString(StringRes.duration_title2) + " "
				+ ArtistDetailFragment.twoDigits(minute) + " "
				+ parent.fragment.getString(StringRes.duration_title3));

	}
}
