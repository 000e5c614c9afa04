package com.bridania.master.retail.poi;

import android.view.View;

import com.bridania.master.profile.SizeChangedListener;

/**
 * Measures both about web views once, then picks which one is shown and whether "read more" is
 * needed.
 */
final class ScrollStateListener implements SizeChangedListener {
    final POIDetailFragment fragment;

    ScrollStateListener(POIDetailFragment pOIDetailFragment) {
        this.fragment = pOIDetailFragment;
    }

    @Override
    public final void onSizeChanged(View view, int height) {
        // -1 means "not measured yet". Only the first reported height is kept.
        if (view == this.fragment.aboutWebViewShort && this.fragment.savedScrollX == -1) {
            this.fragment.savedScrollX = height;
        }
        if (view == this.fragment.aboutWebViewFull && this.fragment.savedScrollY == -1) {
            this.fragment.savedScrollY = height;
        }
        // Runs only after both views are measured, and only while contentLoaded is still false.
        if (this.fragment.savedScrollX != -1 && this.fragment.savedScrollY != -1 && !this.fragment.contentLoaded) {
            this.fragment.contentLoaded = true;
            if (this.fragment.savedScrollX <= this.fragment.savedScrollY) {
                this.fragment.aboutWebViewShort.setVisibility(View.VISIBLE);
                this.fragment.aboutWebViewFull.setVisibility(View.GONE);
                this.fragment.readMoreButton.setVisibility(View.GONE);
                this.fragment.readContainer.setClickable(false);
            } else if (this.fragment.bioExpanded) {
                this.fragment.aboutCollapsed = false;
                this.fragment.aboutWebViewShort.setVisibility(View.VISIBLE);
                this.fragment.aboutWebViewFull.setVisibility(View.GONE);
            } else {
                this.fragment.aboutWebViewShort.setVisibility(View.GONE);
                this.fragment.aboutWebViewFull.setVisibility(View.VISIBLE);
                this.fragment.aboutCollapsed = true;
            }
        }
    }
}
