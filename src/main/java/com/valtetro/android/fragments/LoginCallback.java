/*
 * Handles a login made during checkout. A user result dismisses any progress dialog, stores the
 * user on the fragment, tells a non-null host and opens the payment profile. A message result
 * dismisses the dialog and shows the message inside a formatted retry dialog whose button handler
 * is LoginErrorDismissListener.
 */
package com.valtetro.android.fragments;

import com.valtetro.android.R;
import com.valtetro.android.dialogs.DialogHelper;
import com.valtetro.android.data.ResultListener;
import com.valtetro.android.data.User;

final class LoginCallback implements ResultListener {
    final CartFragment fragment;

    LoginCallback(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUser(User user) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        fragment.user = user;
        if (fragment.host != null) {
            fragment.host.onUserChanged(user);
        }
        // The payment profile opens only after the fragment's user has been replaced and the host
        // has been told.
        fragment.openPaymentProfile();
    }

    @Override
    public final void onMessage(String message) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        DialogHelper.showRetryDialog(fragment.activityContext, String.format(fragment.activityContext.getResources().getString(R.string.appetize_quest_login_failed_at_checkout_message_format), new Object[]{message}), new LoginErrorDismissListener(this), null);
    }
}
