/*
 * Dialog click listener constructed with a SessionManager it does not keep; onClick has an empty
 * body.
 */
package com.valtetro.android;

import android.content.DialogInterface;

final class TertiaryDialogCancelListener implements DialogInterface.OnClickListener {

	TertiaryDialogCancelListener(SessionManager manager) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
