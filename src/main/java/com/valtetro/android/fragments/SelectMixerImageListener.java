/*
 * Implements all four image loader callbacks with empty bodies, so the start, failure, completion
 * and cancellation of a load leave the SelectMixerFragment unchanged.
 */
package com.valtetro.android.fragments;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class SelectMixerImageListener implements ImageLoadingListener {
    /**
     * Stored at construction but not read by any callback.
     */
    final SelectMixerFragment fragment;

    SelectMixerImageListener(SelectMixerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
