package com.bridania.master.lineup.artist;

import android.view.View;

import com.bridania.master.profile.SizeChangedListener;

/**
 * Waits for the first reported size of both bio web views, then decides once whether to show the
 * short or the full bio.
 */
final class ScrollPositionListener implements SizeChangedListener {
	final ArtistDetailFragment fragment;

	ScrollPositionListener(final ArtistDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSizeChanged(View view, int position) {

		// -1 means not yet reported; only the first report from each view counts.
		if(view == fragment.shortWebView && fragment.pendingId1 == -1) {
			fragment.pendingId1  = position;
		}

		if(view == fragment.fullWebView && fragment.pendingId2 == -1) {
			fragment.pendingId2 = position;
		}

		// pendingRequested makes this decision run only once.
		if(fragment.pendingId1 != -1 && fragment.pendingId2 != -1 && !fragment.pendingRequested) {
			fragment.pendingRequested = true;
			// When the short view's value is not above the full one's, there is nothing more to
			// read, so read-more is hidden and made unclickable.
			if(fragment.pendingId1 <= fragment.pendingId2) {
				fragment.shortWebView.setVisibility(View.VISIBLE);
				fragment.fullWebView.setVisibility(View.GONE);
				fragment.readMoreText.setVisibility(View.GONE);
				fragment.readContainer.setClickable(false);
			} else {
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
