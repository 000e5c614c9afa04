/*
 * Dialog click listener built with a SessionManager it does not keep; onClick has an empty body.
 */
package com.valtetro.android;

import android.content.DialogInterface;

final class PrimaryDialogClickListener implements DialogInterface.OnClickListener {

	PrimaryDialogClickListener(SessionManager manager) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
