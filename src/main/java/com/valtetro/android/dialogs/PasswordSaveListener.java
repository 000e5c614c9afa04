/*
 * OK handler for the password prompt that reads edit_password at click time, hands the text to the
 * callback, and then dismisses the dialog.
 */
package com.valtetro.android.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.valtetro.android.R;

final class PasswordSaveListener implements View.OnClickListener
{
	final Dialog dialog;
	final PasswordCallback passwordCallback;
	
	PasswordSaveListener(Dialog dialog, PasswordCallback passwordCallback) 
	{
		this.dialog = dialog;
		this.passwordCallback = passwordCallback;
	}
	
	@Override
	public final void onClick(View view) 
	{
		String password = ((EditText)dialog.findViewById(R.id.edit_password)).getText().toString();
		// The callback runs before dismiss, while the dialog is still open; an empty field is
		// passed on as an empty string.
		passwordCallback.onPasswordEntered(password);
		dialog.dismiss();
	}
}
