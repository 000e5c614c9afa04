/*
 * WebView client installed by SocialFeedFragment that keeps navigation inside the same WebView.
 * Page-finish and request interception defer to the base behaviour.
 */
package com.bridania.master.social.base;

import android.annotation.TargetApi;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FeedWebViewClient extends WebViewClient {

	final SocialFeedFragment fragment;

	FeedWebViewClient(SocialFeedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true marks the navigation as handled, so the link is
		// not handed to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@TargetApi(11)
	@Override
	public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		return super.shouldInterceptRequest(view, url);
	}
}
