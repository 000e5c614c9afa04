package com.valtetro.android;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Holds the payment screen and declares no listener methods itself.
 */
final class ImageLoadingAdapter implements ImageLoadingListener {
    final PaymentProfileActivity activity;

    ImageLoadingAdapter(PaymentProfileActivity activity) {
        this.activity = activity;
    }
}
