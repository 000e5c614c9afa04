/*
 * Cancel listener that dismisses the dialog passed to it once that dialog has been cancelled.
 */
package com.valtetro.android.dialogs;

import android.content.DialogInterface;

public final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
	public DismissOnCancelListener(){}
	@Override
    public final void onCancel(DialogInterface dialog) 
	{		
        dialog.dismiss();
    }
}
