/*
 * Image-loading listener holding an AccountInfoActivity; it overrides no callback, so every event
 * keeps SimpleImageLoadingListener's empty handling.
 */
package com.valtetro.android;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class AccountEmptyImageListener extends SimpleImageLoadingListener {
    final AccountInfoActivity activity;

    AccountEmptyImageListener(AccountInfoActivity accountInfoActivity) {
        this.activity = accountInfoActivity;
    }
}
