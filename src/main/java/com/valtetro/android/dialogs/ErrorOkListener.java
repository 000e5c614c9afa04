/*
 * OK handler for the notice dialog built by DialogHelper; it dismisses the dialog and calls
 * nothing else.
 */
package com.valtetro.android.dialogs;

import android.app.Dialog;
import android.view.View;

final class ErrorOkListener implements View.OnClickListener
{
	final Dialog dialog;
	
	ErrorOkListener(Dialog dialog) 
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) 
	{
		dialog.dismiss();
	}
}
