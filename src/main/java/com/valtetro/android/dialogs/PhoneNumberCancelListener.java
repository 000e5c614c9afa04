package com.valtetro.android.dialogs;

import android.content.DialogInterface;

/**
 * Cancel of the phone number dialog: only closes it, reporting nothing.
 */
final class PhoneNumberCancelListener implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
