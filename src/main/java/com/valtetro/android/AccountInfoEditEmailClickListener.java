/*
 * Opens an edit dialog for the account email when the view is clicked. The dialog is prefilled
 * with the user's current email and its result goes to an AccountDialogListener2 built around this
 * listener.
 */
package com.valtetro.android;

import android.text.InputType;
import android.view.View;

import com.valtetro.android.dialogs.DialogHelper;

final class AccountInfoEditEmailClickListener implements View.OnClickListener {
    final AccountInfoActivity activity;

    AccountInfoEditEmailClickListener(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The input type joins the text class with the email-address variation, which gives an
        // email keyboard. activity.user is read directly, so it must be set before any click.
        DialogHelper.showEditDialog(activity, activity.getString(R.string.edit_email),
                activity.getString(R.string.email_address), activity.getString(R.string.save),
                InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, activity.user.email,
                new AccountDialogListener2(this));
    }
}
