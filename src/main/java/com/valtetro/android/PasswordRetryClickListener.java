/*
 * Retry button handler for a failed password change; it repeats changePassword with the success
 * dialog and both passwords held by the failed callback.
 */
package com.valtetro.android;

import android.content.DialogInterface;

final class PasswordRetryClickListener implements DialogInterface.OnClickListener {
    final PasswordChangeCallback owner;

    PasswordRetryClickListener(PasswordChangeCallback passwordChangeCallback) {
        this.owner = passwordChangeCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        AccountInfoActivity.changePassword(owner.activity, owner.successDialog, owner.currentPassword, owner.newPassword);
    }
}
