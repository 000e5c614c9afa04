/*
 * When the phone dialog is cancelled, reports an empty string to the MobileNumberListener, so it
 * still gets a call, just with no number in it.
 */
package com.valtetro.android.dialogs;

import android.content.DialogInterface;

final class ErrorCancelListener implements DialogInterface.OnCancelListener
{
    final MobileNumberListener errorCallback;

    ErrorCancelListener(MobileNumberListener errorCallback) 
    {
		this.errorCallback = errorCallback;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) 
	{
		errorCallback.onMobileNumber("");
	}
}
