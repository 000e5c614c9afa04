/*
 * Drives the ticket WebView for TicketDetailActivity: followed links stay in the same WebView, a
 * load error shows a long toast with the tickets_error string, and a finished page hides the
 * loading dialog. When a page has a certificate error, the handler is cancelled, so that page is
 * not loaded.
 */
package com.bridania.master.lineup.ticket;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.bridania.master.StringRes;

final class TicketWebViewClient extends WebViewClient {
    TicketWebViewClient(final TicketDetailActivity activity) {
        super();
        this.activity = activity;
    }

    /** The activity. */
    final TicketDetailActivity activity;

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // view.loadUrl has already started the load, so returning true tells the WebView the URL
        // is handled.
        view.loadUrl(url);
        return true;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        activity.errorText = activity.activity.getString(StringRes.tickets_error);
        Toast.makeText(activity.activity, activity.errorText, Toast.LENGTH_LONG).show();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        super.onPageFinished(view, url);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
