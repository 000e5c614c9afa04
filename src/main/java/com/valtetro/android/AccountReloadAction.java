/*
 * Completion action that signs in again with the user's current name and email, handing itself on
 * as the completion callback.
 */
package com.valtetro.android;

final class AccountReloadAction implements Callback2 {
    final AccountInfoActivity activity;

    AccountReloadAction(AccountInfoActivity accountInfoActivity) {
        this.activity = accountInfoActivity;
    }

    @Override
    public final void onComplete() {
        activity.signIn(activity.user.name, activity.user.email, this);
    }
}
