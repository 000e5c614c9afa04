package com.valtetro.android;

import android.app.Dialog;

import com.valtetro.android.dialogs.DialogResultListener;

/**
 * Forwards a confirmed new name from the edit dialog to the account update, keeping the current
 * account's email.
 */
final class AccountDialogListener implements DialogResultListener{
    final NameEditClickListener owner;
    AccountDialogListener(NameEditClickListener listener) {
        owner = listener;
    }
    @Override
    public final void onResult(Dialog dialog, String newName) {
        AccountInfoActivity.confirmPasswordForProfile(owner.activity, dialog, newName, owner.activity.user.email);
    }
}
