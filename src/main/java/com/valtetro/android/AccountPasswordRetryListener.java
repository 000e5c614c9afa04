/*
 * Password prompt callback that, once a password is entered, resubmits the profile through
 * AccountInfoActivity.submitProfile with the dialog, name and email captured at construction.
 */
package com.valtetro.android;

import android.app.Dialog;

import com.valtetro.android.dialogs.PasswordCallback;

final class AccountPasswordRetryListener implements PasswordCallback {
    final AccountInfoActivity activity;
    final Dialog dialog;
    final String name;
    final String email;

    AccountPasswordRetryListener(AccountInfoActivity accountInfoActivity, Dialog dialog, String name, String email) {
        this.activity = accountInfoActivity;
        this.dialog = dialog;
        this.name = name;
        this.email = email;
    }

    @Override
    public final void onPasswordEntered(String password) {
        AccountInfoActivity.submitProfile(activity, dialog, name, email, password);
    }
}
