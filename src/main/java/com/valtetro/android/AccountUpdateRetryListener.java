/*
 * Password prompt callback that forwards the entered password to saveProfile together with the
 * captured name, email and retry action.
 */
package com.valtetro.android;

import android.app.Dialog;

import com.valtetro.android.dialogs.PasswordCallback;

/**
 * Like AccountPasswordRetryListener, but this calls saveProfile and also passes a Callback2.
 */
final class AccountUpdateRetryListener implements PasswordCallback {
    final AccountInfoActivity activity;
    final Dialog dialog;
    final String name;
    final String email;
    final Callback2 retryAction;

    AccountUpdateRetryListener(AccountInfoActivity accountInfoActivity, String name, String email, Callback2 retryAction) {
        this.activity = accountInfoActivity;
        // The constructor takes no dialog, so this field is always null and saveProfile never
        // receives a dialog from this listener.
        this.dialog = null;
        this.name = name;
        this.email = email;
        this.retryAction = retryAction;
    }

    @Override
    public final void onPasswordEntered(String password) {
        activity.saveProfile(dialog, name, email, password, retryAction);
    }
}
