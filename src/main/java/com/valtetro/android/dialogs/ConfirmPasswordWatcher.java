/*
 * Text watcher that enables the dialog's save button only while the stored password field holds at
 * least 8 characters and the field this watcher is attached to is not empty.
 */
package com.valtetro.android.dialogs;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.valtetro.android.R;

public final class ConfirmPasswordWatcher implements TextWatcher
{
	final EditText editText;
	final Dialog dialog;
	
	public ConfirmPasswordWatcher(EditText editText, Dialog dialog) 
	{
		this.editText = editText;
		this.dialog = dialog;
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count){
		String newPassword = editText.getText().toString();
		
		// Example: a stored field of "abcdefgh" (8 characters) plus any confirm text enables save;
		// "abcdefg" disables it whatever the confirm field holds.
		if(newPassword != null && newPassword.length()>=8 && s.toString().length()>0){
			dialog.findViewById(R.id.btn_save).setEnabled(true);
		} else {
			dialog.findViewById(R.id.btn_save).setEnabled(false);
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {}
}
