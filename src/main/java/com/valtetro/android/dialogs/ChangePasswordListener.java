/*
 * Click handler that reads the old and new password fields from the given dialog at click time and
 * passes both, with the dialog, to the callback. It does not dismiss the dialog, so closing it is
 * left to the callback.
 */
package com.valtetro.android.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.valtetro.android.R;

public final class ChangePasswordListener implements View.OnClickListener
{
	final Dialog dialog;
	final ChangePasswordCallback changeCallback;
	
	public ChangePasswordListener(Dialog dialog, ChangePasswordCallback changeCallback) 
	{
		this.dialog = dialog;
		this.changeCallback = changeCallback;
	}
	
	@Override
	public final void onClick(View v) {
		String oldPassword = ((EditText)dialog.findViewById(R.id.edit_old_password)).getText().toString();
		String newPassword = ((EditText)dialog.findViewById(R.id.edit_new_password)).getText().toString();
		changeCallback.onPasswordChanged(dialog, oldPassword, newPassword);
	}
}
