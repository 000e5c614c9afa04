/*
 * Click handler for the skip link on the connect screen. It calls the fragment's retry, which by
 * default switches the feed to its web view.
 */
package com.bridania.master.social.base;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {

	final SocialFeedFragment fragment;

	ReloadClickListener(SocialFeedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.retry();
	}
}
