/*
 * Dialog button handler that cancels its dialog when pressed, so any cancel listener on that
 * dialog also runs.
 */
package com.valtetro.android.dialogs;

import android.content.DialogInterface;

final class CancelButtonListener implements DialogInterface.OnClickListener
{      
	@Override 
    public final void onClick(DialogInterface dialog, int id) 
	{
        dialog.cancel();        
    }
}
