/*
 * Save handler for the edit dialog that reads the edit_value field at click time and passes the
 * dialog and its text to the result listener.
 */
package com.valtetro.android.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.valtetro.android.R;

final class EditSaveListener implements View.OnClickListener
{
	final Dialog dialog;
	final DialogResultListener editCallback;
	
	EditSaveListener(Dialog dialog, DialogResultListener editCallback) 
	{
		this.dialog = dialog;
		this.editCallback = editCallback;
	}
	
	@Override
	public final void onClick(View view) {
		String text = ((EditText)dialog.findViewById(R.id.edit_value)).getText().toString(); 
		// The dialog is not dismissed here; the listener receives it and must close it when
		// needed.
		editCallback.onResult(dialog, text);
		
	}
}
