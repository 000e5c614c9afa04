/*
 * Closes the dialog on a button press; ArtistDetailActivity uses it for the OK button of its
 * review-not-yet message.
 */
package com.bridania.master.lineup.artist;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	final ArtistDetailActivity activity;

	DismissListener(final ArtistDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
