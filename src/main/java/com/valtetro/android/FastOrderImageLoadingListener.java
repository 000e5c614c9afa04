/*
 * Holds the fast-order activity while inheriting the empty loading callbacks of
 * SimpleImageLoadingListener without overriding any.
 */
package com.valtetro.android;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class FastOrderImageLoadingListener extends SimpleImageLoadingListener {
    final FastOrderActivity activity;

    FastOrderImageLoadingListener(FastOrderActivity activity) {
        this.activity = activity;
    }

}
