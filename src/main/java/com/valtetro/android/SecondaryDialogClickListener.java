/*
 * Dialog click listener constructed with a SessionManager it ignores; onClick has an empty body.
 */
package com.valtetro.android;

import android.content.DialogInterface;

final class SecondaryDialogClickListener implements DialogInterface.OnClickListener {

	SecondaryDialogClickListener(SessionManager manager) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
