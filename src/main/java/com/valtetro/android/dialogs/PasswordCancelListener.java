/*
 * Cancel handler for the password prompt; it dismisses the dialog without calling the password
 * callback.
 */
package com.valtetro.android.dialogs;

import android.app.Dialog;
import android.view.View;

final class PasswordCancelListener  implements View.OnClickListener 
{
	final Dialog dialog;
	
	PasswordCancelListener(Dialog dialog) 
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) 
	{
		dialog.dismiss();			
	}
}
