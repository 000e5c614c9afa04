/*
 * Keeps the dialog's save button enabled only while the watched text is non-empty; the check runs
 * after every change, so clearing the field disables save.
 */
package com.valtetro.android.dialogs;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.valtetro.android.R;

final class NonEmptyTextWatcher implements TextWatcher
{
	final Dialog dialog;
	
	NonEmptyTextWatcher(Dialog dialog) 
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count){}

	@Override
	public final void afterTextChanged(Editable s) {
		String text = null;
		if(s != null){
			text = s.toString();
		}
		// Only length is checked, so a single space already enables save.
		if(text != null && text.length()>0){
			((Button)dialog.findViewById(R.id.btn_save)).setEnabled(true);
		} else {
			((Button)dialog.findViewById(R.id.btn_save)).setEnabled(false);
		}
	}
}
