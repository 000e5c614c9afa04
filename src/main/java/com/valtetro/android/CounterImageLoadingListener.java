/*
 * Image-loading listener for the counters screen whose four callbacks are empty. Attaching it
 * therefore changes nothing when a load starts, fails, completes or is cancelled. Any reaction to
 * those events would go in these methods.
 */
package com.valtetro.android;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class CounterImageLoadingListener implements ImageLoadingListener {
    final CountersActivity activity;
    CounterImageLoadingListener(CountersActivity activity) {
        this.activity = activity;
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
