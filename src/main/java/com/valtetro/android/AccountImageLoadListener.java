/*
 * Image-loading listener that captures an AccountInfoActivity and the ImageView for the photo; it
 * overrides no callback, so each loading event keeps SimpleImageLoadingListener's empty handling.
 */
package com.valtetro.android;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class AccountImageLoadListener extends SimpleImageLoadingListener {
    final AccountInfoActivity activity;
    final ImageView imageView;

    AccountImageLoadListener(AccountInfoActivity accountInfoActivity, ImageView photoImage) {
        this.activity = accountInfoActivity;
        this.imageView = photoImage;
    }
}
