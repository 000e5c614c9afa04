package com.valtetro.android;

import android.app.Dialog;

import com.valtetro.android.dialogs.PasswordCallback;

/**
 * Once a password is supplied, this repeats updateProfile with the captured dialog and both
 * strings.
 */
final class AccountPasswordRetryListener implements PasswordCallback {
    final AccountInfoActivity activity;
    final Dialog dialog;
    final String firstArg;
    final String secondArg;

    AccountPasswordRetryListener(AccountInfoActivity accountInfoActivity, Dialog dialog, String str, String str2) {
        this.activity = accountInfoActivity;
        this.dialog = dialog;
        this.firstArg = str;
        this.secondArg = str2;
    }

    @Override
    public final void onPasswordEntered(String password) {
        // The captured arguments are passed on in their original order, with the password last.
        AccountInfoActivity.submitProfile(activity, dialog, firstArg, secondArg, password);
    }
}
