/*
 * Web view client for the tickets screen that cancels the load whenever the page raises an SSL
 * certificate error.
 */
package com.bridania.master.retail;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TicketsWebViewClient extends WebViewClient
{
    TicketsWebViewClient(RetailTicketsActivity activity)
    {
        this.activity = activity;
    }

    final RetailTicketsActivity activity;

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
            handler.cancel();
    }
}
