/*
 * Swaps the empty placeholder for the web view and loads a URL into the fragment's webView on the
 * UI thread.
 */
package com.bridania.master.map.basic;

import android.view.View;

import com.bridania.master.IdRes;

final class UrlLoadTask implements Runnable {
    final BasicMapFragment fragment;
    final String url;

    UrlLoadTask(BasicMapFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            fragment.getView().findViewById(IdRes.map_basic_empty).setVisibility(View.GONE);
            fragment.getView().findViewById(IdRes.map_basic_webview).setVisibility(View.VISIBLE);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
            return;
        } finally {
            // The finally block runs even after the catch returns, so the URL is loaded whether or
            // not the views were found.
            fragment.webView.loadUrl(url);
        }
    }
}
