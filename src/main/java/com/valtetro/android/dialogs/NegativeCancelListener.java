/*
 * Negative-button handler that cancels the dialog, so its cancel listener runs for this button
 * too.
 */
package com.valtetro.android.dialogs;

import android.content.DialogInterface;

final class NegativeCancelListener implements DialogInterface.OnClickListener 
{    		
	@Override 
	public final void onClick(DialogInterface dialog, int id) {
	     dialog.cancel();
	}
}
