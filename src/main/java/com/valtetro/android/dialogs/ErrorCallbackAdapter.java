/*
 * Adapter that forwards a number entered in the phone dialog to the MobileNumberListener,
 * unchanged.
 */
package com.valtetro.android.dialogs;

final class ErrorCallbackAdapter implements PhoneNumberEntryCallback
{
	final MobileNumberListener errorCallback;
	
	ErrorCallbackAdapter(MobileNumberListener errorCallback)
	{
		this.errorCallback = errorCallback;
	}
	
	@Override		
	public final void onPhoneNumberEntered(String number) {
		errorCallback.onMobileNumber(number);
	}
}
