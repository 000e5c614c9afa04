/*
 * Dialog click listener built with a SessionManager it does not store; its onClick body is empty.
 */
package com.valtetro.android;

import android.content.DialogInterface;

final class TertiaryDialogClickListener implements DialogInterface.OnClickListener {

	TertiaryDialogClickListener(SessionManager manager) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
