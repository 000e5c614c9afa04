/*
 * Closes the dialog on a button press; AlertSetListener uses it for the OK button of its
 * already-played notice.
 */
package com.bridania.master.lineup.artist;

import android.content.DialogInterface;

final class AlertDismissListener implements DialogInterface.OnClickListener {
	final AlertSetListener parent;

	AlertDismissListener(final AlertSetListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(final DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
