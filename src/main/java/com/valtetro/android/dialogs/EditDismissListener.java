/*
 * Back-button handler for the edit dialog: dismisses it without reading the field or calling the
 * result listener.
 */
package com.valtetro.android.dialogs;

import android.app.Dialog;
import android.view.View;

final class EditDismissListener  implements View.OnClickListener 
{
	final Dialog dialog;
	
	EditDismissListener(Dialog dialog) 
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) 
	{
		dialog.dismiss();			
	}
}
