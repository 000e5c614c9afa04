package com.valtetro.android;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Keeps a reference to the FastOrderActivity it was created for.
 */
final class FastOrderImageLoadingListener implements ImageLoadingListener {
    final FastOrderActivity activity;

    FastOrderImageLoadingListener(FastOrderActivity activity) {
        this.activity = activity;
    }

}
