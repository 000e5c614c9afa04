/*
 * Dialog button handler that cancels its dialog, so any cancel listener registered on it also
 * runs.
 */
package com.valtetro.android.dialogs;

import android.content.DialogInterface;

final class DialogCancelClickListener implements DialogInterface.OnClickListener
{
	@Override 
	public final void onClick(DialogInterface dialog,
	                            int id) {
	        dialog.cancel();
	 }
}
