package com.bridania.master.lineup;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the TV page's links inside its web view. When a page has loaded, the loading indicator
 * fades out and the web view fades in.
 */
final class TvWebViewClient extends WebViewClient {
    final TVActivity activity;

    TvWebViewClient(TVActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.startAnimation(activity.fadeOutAnimation);
        activity.progressBar.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);
        activity.webView.startAnimation(activity.fadeInAnimation);
    }
}
