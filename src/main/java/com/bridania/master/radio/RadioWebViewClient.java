/*
 * Keeps navigation inside the fragment's WebView and shows a long toast when a load fails. It
 * dismisses the fragment's progress dialog when a page finishes and cancels any load that hits an
 * SSL error.
 */
package com.bridania.master.radio;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.bridania.master.StringRes;

final class RadioWebViewClient extends WebViewClient {
    final WatchAndListenWebviewFragment fragment;

    RadioWebViewClient(WatchAndListenWebviewFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL in the same view and returning true keeps links from opening in another
        // app.
        view.loadUrl(url);
        return true;
    }

    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(this.fragment.getActivity(), StringRes.toast_loading_error, Toast.LENGTH_LONG).show();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    public final void onPageFinished(WebView view, String url) {
        // Checked first because onPageFinished runs for every page loaded, not only the first.
        if (this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.dismiss();
        }
        super.onPageFinished(view, url);
    }

    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load that reported the certificate error.
        handler.cancel();
    }
}
