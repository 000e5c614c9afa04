/*
 * Image loading listener that keeps the default empty callbacks of SimpleImageLoadingListener and
 * only holds the payment screen.
 */
package com.valtetro.android;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ImageLoadingAdapter extends SimpleImageLoadingListener {
    final PaymentProfileActivity activity;

    ImageLoadingAdapter(PaymentProfileActivity activity) {
        this.activity = activity;
    }
}
