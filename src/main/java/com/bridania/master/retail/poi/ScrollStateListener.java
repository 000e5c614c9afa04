/*
 * Chooses how a POI's about text is displayed once both its short and full web views have reported
 * a size. Each height is stored only while the fragment still holds -1 for it, so only the first
 * report per view counts. When both heights are known, the contentLoaded flag lets the layout
 * decision run just once. The listener writes aboutCollapsed back on the shared fragment for use
 * elsewhere.
 */
package com.bridania.master.retail.poi;

import android.view.View;

import com.bridania.master.profile.SizeChangedListener;

final class ScrollStateListener implements SizeChangedListener {
    final POIDetailFragment fragment;

    ScrollStateListener(POIDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSizeChanged(View view, int height) {
        if (view == this.fragment.aboutWebViewShort && this.fragment.shortAboutHeight == -1) {
            this.fragment.shortAboutHeight = height;
        }
        if (view == this.fragment.aboutWebViewFull && this.fragment.fullAboutHeight == -1) {
            this.fragment.fullAboutHeight = height;
        }
        // Later size changes are ignored after this point, because contentLoaded stays true.
        if (this.fragment.shortAboutHeight != -1 && this.fragment.fullAboutHeight != -1 && !this.fragment.contentLoaded) {
            this.fragment.contentLoaded = true;
            // A short height not above the full one, for example 300 and 300, shows the short view
            // alone. It also hides the read-more button and stops the container from taking
            // clicks.
            if (this.fragment.shortAboutHeight <= this.fragment.fullAboutHeight) {
                this.fragment.aboutWebViewShort.setVisibility(View.VISIBLE);
                this.fragment.aboutWebViewFull.setVisibility(View.GONE);
                this.fragment.readMoreButton.setVisibility(View.GONE);
                this.fragment.readContainer.setClickable(false);
            } else if (this.fragment.bioExpanded) {
                this.fragment.aboutCollapsed = false;
                this.fragment.aboutWebViewShort.setVisibility(View.VISIBLE);
                this.fragment.aboutWebViewFull.setVisibility(View.GONE);
            } else {
                // In the remaining case the full view is shown and aboutCollapsed is set.
                this.fragment.aboutWebViewShort.setVisibility(View.GONE);
                this.fragment.aboutWebViewFull.setVisibility(View.VISIBLE);
                this.fragment.aboutCollapsed = true;
            }
        }
    }
}
