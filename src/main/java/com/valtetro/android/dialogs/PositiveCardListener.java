/*
 * "Yes" handler for the saved-card prompt: calls onPrimaryAction on the stored callback and
 * ignores the dialog and button index it receives.
 */
package com.valtetro.android.dialogs;

import android.content.DialogInterface;

import com.valtetro.android.callbacks.ActionCallback;

final class PositiveCardListener  implements DialogInterface.OnClickListener
{
	final ActionCallback cardCallback;
	
	PositiveCardListener(ActionCallback cardCallback) 
	{
		this.cardCallback = cardCallback;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		cardCallback.onPrimaryAction();
	}
}
