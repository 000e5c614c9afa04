/*
 * Closes the account screen on click, first asking the activity to broadcast a logout and only
 * then finishing it.
 */
package com.valtetro.android;

import android.view.View;

final class AccountCloseClickListener implements View.OnClickListener {
    final AccountInfoActivity activity;

    AccountCloseClickListener(AccountInfoActivity accountInfoActivity) {
        this.activity = accountInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.broadcastLogout();
        activity.finish();
    }
}
