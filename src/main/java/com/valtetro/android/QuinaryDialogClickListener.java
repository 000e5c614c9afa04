/*
 * Dialog click listener taking a SessionManager it does not store; onClick has an empty body.
 */
package com.valtetro.android;

import android.content.DialogInterface;

final class QuinaryDialogClickListener implements DialogInterface.OnClickListener {

	QuinaryDialogClickListener(SessionManager manager) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
