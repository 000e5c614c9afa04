/*
 * Opens an edit dialog for the account holder's name, prefilled with activity.user.name and using
 * text input that capitalizes words. The entered value goes to an AccountDialogListener built from
 * this listener.
 */
package com.valtetro.android;

import android.text.InputType;
import android.view.View;

import com.valtetro.android.dialogs.DialogHelper;

final class NameEditClickListener implements View.OnClickListener {

	final AccountInfoActivity activity;

	NameEditClickListener(AccountInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		DialogHelper.showEditDialog(activity, activity.getString(R.string.edit_name), activity
				.getString(R.string.name), activity.getString(R.string.save), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS,
				activity.user.name, new AccountDialogListener(this));
	}

}
