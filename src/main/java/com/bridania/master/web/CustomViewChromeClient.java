/*
 * Routes a WebView's fullscreen custom-view requests, load progress and page titles into the
 * owning WebFragment and its activity. Showing a custom view swaps it into the fragment's
 * container and hides the WebView, and hiding it reverses that. The fragment's customView field
 * records which of the two states is current.
 */
package com.bridania.master.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class CustomViewChromeClient extends WebChromeClient {

    final WebFragment fragment;

    CustomViewChromeClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (fragment.customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // Recording the view first means a second show request is refused, and it lets handleBack
        // see that a custom view is up.
        fragment.customView = view;
        fragment.customViewContainer.addView(fragment.customView);
        fragment.customViewContainer.setVisibility(View.VISIBLE);
        fragment.webView.setVisibility(View.GONE);
    }

    @Override
    public final void onHideCustomView() {
        // Returns early when nothing is shown, so a repeated hide call leaves the layout
        // unchanged.
        if (fragment.customView == null)
            return;

        fragment.customViewContainer.removeAllViews();
        fragment.customViewContainer.setVisibility(View.GONE);
        fragment.webView.setVisibility(View.VISIBLE);
        fragment.customView = null;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        if (fragment.getActivity() != null) {
            // WebView reports progress from 0 to 100 while the window progress bar runs to 10000,
            // so a report of 45 becomes 4500.
            fragment.getActivity().setProgress(progress * 100);
        }
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        // The page title is copied only into a WebActivity whose title is still empty, as when
        // WebActivity got no title extra and used its "" default.
        if (fragment.getActivity() != null && fragment.getActivity().getTitle() != null && fragment.getActivity() instanceof WebActivity
                && fragment.getActivity().getTitle().equals("")) {
            fragment.getActivity().setTitle(title);
        }
    }
}
