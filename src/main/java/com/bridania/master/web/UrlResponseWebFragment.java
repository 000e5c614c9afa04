/*
 * WebFragment base whose subclasses supply getUrl, which runs after each page load. It wipes all
 * cookies before the page is loaded and replaces the intent-aware client with a plain
 * LoadingWebViewClient.
 */
package com.bridania.master.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

/**
 * A {@link com.bridania.master.web.WebFragment} that clears all cookies before loading and calls {@link #getUrl()}
 * after its webpage has loaded.
 *
 */
public abstract class UrlResponseWebFragment extends WebFragment {

    UrlResponseCallback listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity is looked up as a UrlResponseCallback when the fragment attaches.
        listener = getHostActivity(UrlResponseCallback.class);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();

        // The superclass call comes last because it loads the URL, so clearing cookies first means
        // that load starts without any cookies.
        super.onViewCreated(v, savedInstanceState);
    }

    @Override
    public final LoadingWebViewClient createWebViewClient(Context context) {
        return new LoadingWebViewClient(context, new UrlResponsePageListener(this));
    }

    protected abstract String getUrl();
}
