/*
 * Image loader callback for one mixer row. It hides that row's progress spinner once loading ends
 * in any way: completed, failed or cancelled. The start event is ignored, so the spinner keeps
 * whatever visibility the row already gave it.
 */
package com.valtetro.android.fragments;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class MixerImageLoadingListener implements ImageLoadingListener {
    final MixerAdapter adapter;
    final ProgressBar progressBar;

    MixerImageLoadingListener(MixerAdapter adapter, ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The spinner is hidden on failure too, so a failed load leaves no spinner running over an
        // empty image.
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        this.progressBar.setVisibility(View.GONE);
    }
}
