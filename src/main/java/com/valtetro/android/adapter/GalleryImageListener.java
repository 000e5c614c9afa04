/*
 * Image-loading callback that ItemGalleryAdapter attaches to each gallery cell's load, holding the
 * adapter and that cell's spinner. All four loader events have empty bodies, so no start, failure,
 * completion or cancellation changes the spinner.
 */
package com.valtetro.android.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class GalleryImageListener implements ImageLoadingListener {

    final ItemGalleryAdapter adapter;
    final ProgressBar spinner;

    GalleryImageListener(ItemGalleryAdapter adapter, ProgressBar spinner) {
        this.adapter = adapter;
        this.spinner = spinner;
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
