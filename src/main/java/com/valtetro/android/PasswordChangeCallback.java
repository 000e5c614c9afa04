/*
 * Handles the result of a password change request. Success closes the progress and password
 * dialogs and shows a toast; failure closes the progress dialog and offers a retry that repeats
 * the change with the same current and new passwords.
 */
package com.valtetro.android;

import android.app.Dialog;
import android.widget.Toast;

import com.valtetro.android.dialogs.DialogHelper;
import com.valtetro.android.rest.RestCallback;

import retrofit.client.Response;

final class PasswordChangeCallback extends RestCallback<Object> {
    final AccountInfoActivity activity;
    final Dialog progressDialog;
    final Dialog successDialog;
    /**
     * Both passwords are kept only so the retry listener can resend them unchanged.
     */
    final String currentPassword;
    final String newPassword;

    PasswordChangeCallback(AccountInfoActivity accountInfoActivity, Dialog progressDialog, Dialog successDialog, String currentPassword, String newPassword) {
        this.activity = accountInfoActivity;
        this.progressDialog = progressDialog;
        this.successDialog = successDialog;
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
    }

    @Override
    public final void onError(String error) {
        // The progress dialog must be non-null here, since it is dismissed without a check.
        progressDialog.dismiss();
        DialogHelper.showRetryDialog(activity, error, new PasswordRetryClickListener(this), null);
    }

    @Override
    public final void success(Object data, Response response) {
        progressDialog.dismiss();
        successDialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.password_changed), Toast.LENGTH_SHORT).show();
    }
}
