/*
 * Receives a number from the outside requester and reopens the phone entry dialog with it filled
 * in, keeping the original activity and MobileNumberListener.
 */
package com.valtetro.android.dialogs;

import android.app.Activity;

final class PhoneNumberCallback2 implements PhoneNumberCallback {
	final MobileNumberListener errCallback;
	final Activity activity;
	
	PhoneNumberCallback2(Activity activity, MobileNumberListener errCallback) 
	{
		this.activity = activity;
		this.errCallback = errCallback;
	}
	
	@Override
	public final void onPhoneNumber(String number) {
		DialogHelper.showPhoneNumberDialog(activity, errCallback, number);
	}
}
