package com.bridania.master.social.instagram;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.bridania.master.IdRes;
import com.bridania.master.StringRes;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.social.base.FeedState;
import com.bridania.master.social.base.SocialFeedFragment;

/**
 * Shows the configured Instagram page in a WebView instead of a native list.
 */
public class InstagramNewsWebFragment extends SocialFeedFragment {

	WebView webView;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        setState(FeedState.WEB);
		// Progress is then turned off just before loadUrl. From there on, NewsWebViewClient drives
		// it from page start and finish.
		setProgressVisible(true);

		webView = (WebView) getView().findViewById(IdRes.webview);
		webView.getSettings().setJavaScriptEnabled(true);

		webView.setOnKeyListener(new NewsWebKeyListener(this));
		webView.setWebViewClient(new NewsWebViewClient(this));

		// The connect prompt is taken out of the hierarchy, and the list is hidden, so only the
		// WebView remains.
		View layout = getView().findViewById(IdRes.connect_LinearLayout);
		if (layout != null) {
			((ViewGroup) layout.getParent()).removeView(layout);
		}

		View list = getView().findViewById(android.R.id.list);
		if (list != null) {
			list.setVisibility(View.GONE);
		}

		final String instagramUrl = PreferencesRegistry.getSocialPrefs().getStringRes(StringRes.SP_INSTAGRAM_URL);
		setProgressVisible(false);
		webView.loadUrl(instagramUrl);
	}

	@Override
	protected final CharSequence getConnectText() {

		// Returns null and 0 because the connect layout is removed in onViewCreated.
		return null;
	}

	@Override
	protected final int getConnectLayoutId() {

		return 0;
	}

	@Override
	protected final void showWebView(WebView webView) {

	}

	@Override
	protected final void showList(ListView list, boolean show) {

	}

	@Override
	protected final void onConnectClick() {

	}
}
