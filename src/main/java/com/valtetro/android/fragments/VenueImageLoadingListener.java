/*
 * An image loader listener attached to one venue row, holding the adapter and the row view. Its
 * four callbacks, for start, failure, completion and cancellation, have empty bodies. Loading
 * outcomes therefore change nothing beyond what the loader itself does with the image view.
 */
package com.valtetro.android.fragments;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class VenueImageLoadingListener implements ImageLoadingListener {
    final VenueListAdapter adapter;
    final View itemView;

    VenueImageLoadingListener(VenueListAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.itemView = itemView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
