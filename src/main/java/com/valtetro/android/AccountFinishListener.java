/*
 * Refreshable whose refresh finishes the captured AccountInfoActivity, closing the screen rather
 * than reloading it.
 */
package com.valtetro.android;

final class AccountFinishListener implements Refreshable {
    final AccountInfoActivity activity;

    AccountFinishListener(AccountInfoActivity accountInfoActivity) {
        this.activity = accountInfoActivity;
    }

    @Override
    public final void refresh() {
        activity.finish();
    }
}
