/*
 * Text watcher that enables the dialog's save button only when the watched text has at least 8
 * characters and the other stored field is not empty.
 */
package com.valtetro.android.dialogs;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.valtetro.android.R;

public final class NewPasswordWatcher implements TextWatcher
{
	final EditText editText;
	final Dialog dialog;
	
	public NewPasswordWatcher(EditText editText, Dialog dialog) 
	{
		this.editText = editText;
		this.dialog = dialog;
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count){
		String oldPassword = editText.getText().toString();
		String newPassword = null;
		if(s != null){
			newPassword = s.toString();
		}		
		
		// Example: stored field "x" with watched text "12345678" enables save; watched text
		// "1234567", or an empty stored field, disables it. The watched text comes from s during
		// onTextChanged, so the check sees the text after the change.
		if(newPassword != null && newPassword.length()>=8 && oldPassword != null && oldPassword.length()>0){
			dialog.findViewById(R.id.btn_save).setEnabled(true);
		} else {
			dialog.findViewById(R.id.btn_save).setEnabled(false);
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {}
}
