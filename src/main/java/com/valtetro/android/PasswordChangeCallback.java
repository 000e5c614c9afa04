package com.valtetro.android;

import android.app.Dialog;
import android.widget.Toast;

import com.valtetro.android.dialogs.DialogHelper;
import com.valtetro.android.rest.RestCallback;

import retrofit.client.Response;

/**
 * Both dialogs must be non-null, since they are dismissed without checks.
 */
final class PasswordChangeCallback extends RestCallback<Object> {
    final AccountInfoActivity activity;
    final Dialog progressDialog;
    final Dialog successDialog;
    final String currentPassword;
    final String newPassword;

    PasswordChangeCallback(AccountInfoActivity accountInfoActivity, Dialog progressDialog, Dialog successDialog, String str, String str2) {
        this.activity = accountInfoActivity;
        this.progressDialog = progressDialog;
        this.successDialog = successDialog;
        this.currentPassword = str;
        this.newPassword = str2;
    }

    @Override
    public final void onError(String error) {
        // On error successDialog stays open, so the retry can reuse it with the same passwords.
        progressDialog.dismiss();
        DialogHelper.showRetryDialog(activity, error, new PasswordRetryClickListener(this), null);
    }

    @Override
    public final void success(Object obj, Response response) {
        progressDialog.dismiss();
        // successDialog closes only after the server accepts the change.
        successDialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.password_changed), Toast.LENGTH_SHORT).show();
    }
}
