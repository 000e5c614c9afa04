package com.valtetro.android;

import android.app.Dialog;

import com.valtetro.android.dialogs.DialogResultListener;

final class AccountDialogListener2 implements DialogResultListener
{
	AccountDialogListener2(final AccountInfoEditEmailClickListener listener) {
		owner = listener;
	}

	final AccountInfoEditEmailClickListener owner;
	
	@Override
	public final void onResult(final Dialog d, final String s) {
		// Passes the dialog, the user's current name and the entered email.
		AccountInfoActivity.confirmPasswordForProfile(owner.activity, d, owner.activity.user.name, s);
	}

}
