/*
 * Decides, once both about web views have reported a height, which of them the stage profile
 * shows. The short and full views share this one callback. Each view's first size report is stored
 * in the fragment's shortWebHeight or fullWebHeight, where -1 means not yet measured. When both
 * heights are known and heightsMeasured is still false, the choice runs once: the full view is
 * dropped if it is not taller, otherwise bioExpandable picks the collapsed or the expanded state.
 */
package com.bridania.master.lineup.stage;

import android.view.View;

import com.bridania.master.profile.SizeChangedListener;

final class AboutLayoutCallback implements SizeChangedListener {
    final StageFragment fragment;

    AboutLayoutCallback(StageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSizeChanged(View v, int height) {
        if (v == this.fragment.shortWebView && this.fragment.shortWebHeight == -1) {
            this.fragment.shortWebHeight = height;
        }
        if (v == this.fragment.fullWebView && this.fragment.fullWebHeight == -1) {
            this.fragment.fullWebHeight = height;
        }
        if (this.fragment.shortWebHeight != -1 && this.fragment.fullWebHeight != -1 && !this.fragment.heightsMeasured) {
            this.fragment.heightsMeasured = true;
            // Equal heights, for example 400 and 400, mean the full text adds nothing, so the
            // read-more label is hidden and its container stops taking clicks.
            if (this.fragment.shortWebHeight <= this.fragment.fullWebHeight) {
                this.fragment.shortWebView.setVisibility(View.VISIBLE);
                this.fragment.fullWebView.setVisibility(View.GONE);
                this.fragment.readMoreText.setVisibility(View.GONE);
                this.fragment.aboutReadContainer.setClickable(false);
            } else if (this.fragment.bioExpandable) {
                this.fragment.expanded = false;
                this.fragment.shortWebView.setVisibility(View.VISIBLE);
                this.fragment.fullWebView.setVisibility(View.GONE);
            } else {
                this.fragment.shortWebView.setVisibility(View.GONE);
                this.fragment.fullWebView.setVisibility(View.VISIBLE);
                this.fragment.expanded = true;
            }
        }
    }
}
