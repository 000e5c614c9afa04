/*
 * Web view client for the timeline fragment. Links containing share_message open a plain-text
 * share chooser instead of loading, and all other URLs go to LoadingWebViewClient. The finish and
 * error callbacks together switch the fragment's webView and noConnectionLayout between the page
 * and the no-connection state.
 */
package com.bridania.master.timeline;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.bridania.master.web.LoadingWebViewClient;

final class TimelineWebViewClient extends LoadingWebViewClient {

    final TimelineWebViewFragment webViewFragment;

    TimelineWebViewClient(TimelineWebViewFragment webViewFragment, Context context) {
        super(context);
        this.webViewFragment = webViewFragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Plain substring match on the whole URL; for example a link ending in
        // ?share_message=Hi&share_url=x produces the share text "Hi x".
        if (url.contains("share_message")) {
            Uri uri = Uri.parse(url);
            String shareMessage = uri.getQueryParameter("share_message");
            String shareUrl = uri.getQueryParameter("share_url");

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage + " " + shareUrl);
            webViewFragment.startActivity(Intent.createChooser(intent, "Share using"));

            // Returning true tells the WebView the URL was handled here, so the current page stays
            // loaded.
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webViewFragment.webView.getVisibility() == View.VISIBLE) {
            webViewFragment.noConnectionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // On error the web view is hidden and the no-connection layout is shown. A finished page
        // hides that layout again only while the web view is visible.
        webViewFragment.webView.setVisibility(View.GONE);
        webViewFragment.noConnectionLayout.setVisibility(View.VISIBLE);
    }
}
