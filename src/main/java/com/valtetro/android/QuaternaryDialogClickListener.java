/*
 * Dialog click listener built with a SessionManager it does not keep; its onClick body is empty.
 */
package com.valtetro.android;

import android.content.DialogInterface;

final class QuaternaryDialogClickListener implements DialogInterface.OnClickListener {

	QuaternaryDialogClickListener(SessionManager ref) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
