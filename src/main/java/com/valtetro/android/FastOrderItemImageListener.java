/*
 * Image listener for one fast-order row. It holds the adapter and that row's view holder and keeps
 * SimpleImageLoadingListener's empty callbacks.
 */
package com.valtetro.android;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class FastOrderItemImageListener extends SimpleImageLoadingListener {
    final FastOrderItemAdapter adapter;
    final FastOrderItemViewHolder holder;

    FastOrderItemImageListener(FastOrderItemAdapter adapter, FastOrderItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
