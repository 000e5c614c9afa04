package com.valtetro.android;

import android.view.View;

import com.valtetro.android.dialogs.DialogHelper;

final class NameEditClickListener implements View.OnClickListener {

	final AccountInfoActivity activity;

	NameEditClickListener(AccountInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Opens an edit dialog prefilled with the current user name; the entered value goes to
	 * AccountDialogListener.
	 */
	public final void onClick(View view) {
		DialogHelper.showEditDialog(activity, activity.getString(R.string.edit_name), activity
				.getString(R.string.name), activity.getString(R.string.save), 8193,
				activity.user.name, new AccountDialogListener(this));
	}

}
