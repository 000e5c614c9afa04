/*
 * Keeps the guest payment activity while leaving every SimpleImageLoadingListener callback at its
 * empty default.
 */
package com.valtetro.android;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class GuestPaymentImageListener extends SimpleImageLoadingListener {
    final GuestPaymentActivity activity;

    GuestPaymentImageListener(GuestPaymentActivity activity) {
        this.activity = activity;
    }

}
