/*
 * WebView client for ForumActivity that answers every SSL error by cancelling the load. Pages with
 * certificate problems therefore never display.
 */
package com.bridania.master.social;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class IgnoreSslWebViewClient extends WebViewClient {
    final ForumActivity forumActivity;

    IgnoreSslWebViewClient(final ForumActivity forumActivity) {
        this.forumActivity = forumActivity;
    }

    @Override
    public final void onReceivedSslError(final WebView view,
                                         final SslErrorHandler handler, final SslError error) {
        // Refuse to load pages with SSL errors
        handler.cancel();
    }
}
