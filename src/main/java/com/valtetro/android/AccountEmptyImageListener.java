package com.valtetro.android;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Holds only the account screen; no ImageView is attached here.
 */
final class AccountEmptyImageListener implements ImageLoadingListener {
    final AccountInfoActivity activity;

    AccountEmptyImageListener(AccountInfoActivity accountInfoActivity) {
        this.activity = accountInfoActivity;
    }
}
