/*
 * Forwards a completed change-password dialog, with the old and new password, to
 * AccountInfoActivity.changePassword, using the activity held by the ChangePasswordClickListener
 * that built the dialog.
 */
package com.valtetro.android;

import android.app.Dialog;

import com.valtetro.android.dialogs.ChangePasswordCallback;

final class AccountInfoDialogCallback2 implements ChangePasswordCallback {
    ChangePasswordClickListener listener;

    AccountInfoDialogCallback2 (ChangePasswordClickListener changePasswordListenerEmail){
        listener = changePasswordListenerEmail;
    }

    @Override public final void onPasswordChanged(Dialog dialog, String oldPwd, String newPwd) {
        AccountInfoActivity.changePassword(listener.activity, dialog, oldPwd, newPwd);
    }
}
