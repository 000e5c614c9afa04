/*
 * Image loading listener that EventListAdapter uses for rows that have an event image. Only a
 * completed load has an effect: it makes the row's image frame visible. When a load fails or is
 * cancelled, the frame keeps the visibility it already had.
 */
package com.valtetro.android.fragments;

import android.graphics.Bitmap;
import android.view.View;

import com.valtetro.android.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class EventImageLoadListener implements ImageLoadingListener {
    final EventListAdapter adapter;
    final View view;

    EventImageLoadListener(EventListAdapter eventListAdapter, View view) {
        this.adapter = eventListAdapter;
        this.view = view;
    }

    @Override
    public void onLoadingStarted(String imageUri, View loadingView) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View loadingView, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View loadingView, Bitmap loadedImage) {
        // The frame is looked up in the row view captured at bind time, not in loadingView.
        View imageFrame = this.view.findViewById(R.id.event_image_frame);
        imageFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View loadingView) {
    }
}
