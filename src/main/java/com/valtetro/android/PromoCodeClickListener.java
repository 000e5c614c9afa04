/*
 * Opens a plain-text edit dialog for entering a promo code. The dialog's result goes to an
 * AccountInfoDialogCallback built on this listener.
 */
package com.valtetro.android;

import android.text.InputType;
import android.view.View;

import com.valtetro.android.dialogs.DialogHelper;

final class PromoCodeClickListener implements View.OnClickListener {
	PromoCodeClickListener(final AccountInfoActivity pAccountInfoActivity) {
		activity = pAccountInfoActivity;
	}

	final AccountInfoActivity activity;

	@Override
	public final void onClick(final View pView) {
		// The arguments are the add-promo-code string resource, literal text, the confirm-code
		// label, the text input type, null and the callback.
		DialogHelper.showEditDialog(activity, activity.getString(R.string.add_promo_code), "Add Promo Code", activity.getString(R.string.confirm_code), InputType.TYPE_CLASS_TEXT, null, new AccountInfoDialogCallback(PromoCodeClickListener.this));
	}
}
