/*
 * View click handler bound at construction to one dialog, which it dismisses on every click and
 * does nothing else.
 */
package com.valtetro.android.dialogs;

import android.app.Dialog;
import android.view.View;

public final class DismissOnClickListener implements View.OnClickListener
{
	final Dialog dialog;
	
	public DismissOnClickListener(Dialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();			
	}	
}
