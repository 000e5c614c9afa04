package com.valtetro.android;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Keeps a reference to the GuestPaymentActivity it was created for.
 */
final class GuestPaymentImageListener implements ImageLoadingListener {
    final GuestPaymentActivity activity;

    GuestPaymentImageListener(GuestPaymentActivity activity) {
        this.activity = activity;
    }

}
