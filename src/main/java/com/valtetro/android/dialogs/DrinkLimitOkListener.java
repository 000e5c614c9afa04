/*
 * OK-button handler for the drink-limit dialog; it dismisses that dialog and reports nothing
 * further to anyone.
 */
package com.valtetro.android.dialogs;

import android.app.Dialog;
import android.view.View;

final class DrinkLimitOkListener implements View.OnClickListener
{
	final Dialog dialog;
	
	DrinkLimitOkListener(Dialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();			
	}
	
}
