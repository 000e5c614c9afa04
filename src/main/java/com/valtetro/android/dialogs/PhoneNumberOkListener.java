package com.valtetro.android.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * OK of the phone number dialog: hands the typed number to the callback, then closes.
 */
final class PhoneNumberOkListener implements DialogInterface.OnClickListener
{
	final PhoneNumberEntryCallback callback;
	final EditText editText;

	PhoneNumberOkListener(PhoneNumberEntryCallback callback, EditText editText)
	{
		this.callback = callback;
		this.editText = editText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		callback.onPhoneNumberEntered(editText.getText().toString());
		dialog.dismiss();
	}
}
