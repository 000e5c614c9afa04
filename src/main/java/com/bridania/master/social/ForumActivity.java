/*
 * Fragment that shows a forum page in a full-screen WebView. onCreateView builds the WebView and
 * attaches webViewClient, which cancels any load that hits an SSL error; onActivityCreated then
 * loads a fixed forum address into it.
 */
package com.bridania.master.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bridania.master.base.BaseFragment;

/**
 * Loads the forum page in a WebView.
 */
public class ForumActivity extends BaseFragment {

    private WebView webView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // webViewClient is an instance field initialized when the fragment is constructed, so it
        // already exists by the time onCreateView runs.
        webView.setWebViewClient(webViewClient);
        return webView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits for onActivityCreated, which runs after onCreateView, so webView has been
        // assigned here.
        webView.loadUrl("http://social.example/forum");
    }

    final IgnoreSslWebViewClient webViewClient = new IgnoreSslWebViewClient(this);
}
