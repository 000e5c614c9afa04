/*
 * Receives the SingleImageDownloader result, loads the new image into the fragment and hides its
 * progress panel.
 */
package com.bridania.master.map.basic;

import android.view.View;

import com.bridania.master.map.update.ImageUrlListener;

final class ProgressHidingListener implements ImageUrlListener {
    final BasicMapFragment fragment;

    ProgressHidingListener(BasicMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onImageReady(String url) {
        // A null or empty URL means no image was produced; the progress panel then stays visible.
        if ((url == null) || ("".equalsIgnoreCase(url))) return;

        fragment.loadMapUrl(url);
        fragment.progressRoot.setVisibility( View.GONE );
    }
}
