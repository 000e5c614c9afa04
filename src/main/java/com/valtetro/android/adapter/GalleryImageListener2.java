/*
 * Image-loading callback that MenuItemAdapter.getView attaches to each row icon load, keeping the
 * adapter and the row's spinner. Every one of its four loader events has an empty body, so loads
 * finish, fail or cancel without touching the spinner or the row.
 */
package com.valtetro.android.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class GalleryImageListener2 implements ImageLoadingListener {

    final MenuItemAdapter adapter;
    final ProgressBar spinner;

    GalleryImageListener2(MenuItemAdapter adapter, ProgressBar spinner) {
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
