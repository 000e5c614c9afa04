/*
 * Decides once, after both bio web views report a height, whether the bio needs a read-more
 * toggle. Each height is kept from its first report, with -1 meaning not yet measured.
 */
package com.bridania.master.lineup.artist;

import android.view.View;

import com.bridania.master.profile.SizeChangedListener;

final class ScrollPositionListener implements SizeChangedListener {
	final ArtistDetailFragment fragment;

	ScrollPositionListener(final ArtistDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSizeChanged(View view, int height) {

		if(view == fragment.shortWebView && fragment.shortWebHeight == -1) {
			fragment.shortWebHeight  = height;
		}

		if(view == fragment.fullWebView && fragment.fullWebHeight == -1) {
			fragment.fullWebHeight = height;
		}

		// heightsMeasured makes this decision run only once.
		if(fragment.shortWebHeight != -1 && fragment.fullWebHeight != -1 && !fragment.heightsMeasured) {
			fragment.heightsMeasured = true;
			// When the short view is no taller than the full one, e.g. 300 and 800 px, the short
			// view alone is shown and the read-more text and tap target are turned off.
			if(fragment.shortWebHeight <= fragment.fullWebHeight) {
				fragment.shortWebView.setVisibility(View.VISIBLE);
				fragment.fullWebView.setVisibility(View.GONE);
				fragment.readMoreText.setVisibility(View.GONE);
				fragment.readContainer.setClickable(false);
			} else {
				// Otherwise bioExpandedEnabled picks the starting state, and collapsed records it.
				if(fragment.bioExpandedEnabled) {
					fragment.collapsed = false;
					fragment.shortWebView.setVisibility(View.VISIBLE);
					fragment.fullWebView.setVisibility(View.GONE);
				} else {
					fragment.shortWebView.setVisibility(View.GONE);
					fragment.fullWebView.setVisibility(View.VISIBLE);
					fragment.collapsed = true;
				}
			}
		}
	}
};
