/*
 * Click handler that opens the image chooser for the account photo through AccountInfoActivity's
 * static openImageChooser.
 */
package com.valtetro.android;

import android.view.View;

final class AccountRefreshClickListener implements View.OnClickListener {
    final AccountInfoActivity activity;

    AccountRefreshClickListener(AccountInfoActivity accountInfoActivity) {
        this.activity = accountInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        AccountInfoActivity.openImageChooser(activity);
    }
}
