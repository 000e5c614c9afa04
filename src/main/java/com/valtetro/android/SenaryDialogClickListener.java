/*
 * Dialog click listener built with a SessionManager it does not keep; its onClick body is empty.
 */
package com.valtetro.android;

import android.content.DialogInterface;

final class SenaryDialogClickListener implements DialogInterface.OnClickListener {

	SenaryDialogClickListener(SessionManager manager) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
