/*
 * WebChromeClient that keeps a reference to its SocialFeedFragment but overrides no callbacks.
 */
package com.bridania.master.social.base;

import android.webkit.WebChromeClient;

final class FeedWebChromeClient extends WebChromeClient {

	final SocialFeedFragment fragment;

	FeedWebChromeClient(SocialFeedFragment fragment) {
		this.fragment = fragment;
	}
}
