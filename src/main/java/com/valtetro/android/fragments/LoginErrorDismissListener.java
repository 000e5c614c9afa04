/*
 * The button handler for the failed-login retry dialog. It keeps the LoginCallback that created
 * it, and its click body takes no action.
 */
package com.valtetro.android.fragments;

import android.content.DialogInterface;

final class LoginErrorDismissListener implements DialogInterface.OnClickListener {
    final LoginCallback loginCallback;

    LoginErrorDismissListener(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
