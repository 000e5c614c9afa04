/*
 * Takes size reports from the fragment's short and full web views and keeps the first height each
 * one reports. Once both are known, it chooses a single time which web view to show. A value of -1
 * in initialHeight or initialOffset means that view has not been measured yet. animationDone makes
 * sure later resizes leave the layout alone. All of this state lives on the fragment.
 */
package com.bridania.master.map.pro.parking.detail;

import android.view.View;

import com.bridania.master.profile.SizeChangedListener;

final class ParkingDetailLayoutListener implements SizeChangedListener {
      final ParkingDetailFragment fragment;

      ParkingDetailLayoutListener(ParkingDetailFragment parkingDetailFragment) {
            this.fragment = parkingDetailFragment;
      }

      @Override
      public final void onSizeChanged(View view, int h) {
            // Only the first report counts; once the field no longer holds -1, later heights for
            // the same view are ignored.
            if (view == this.fragment.shortWebView && this.fragment.initialHeight == -1) {
                  this.fragment.initialHeight = h;
            }
            if (view == this.fragment.fullWebView && this.fragment.initialOffset == -1) {
                  this.fragment.initialOffset = h;
            }
            // Once both views are measured, decide whether the text needs to be collapsible
            if (this.fragment.initialHeight != -1 && this.fragment.initialOffset != -1 && !this.fragment.animationDone) {
                  this.fragment.animationDone = true;

                  // The short view is no taller than the full one, for example 120 against 120, so
                  // there is nothing to expand: the read-more text is hidden and the container
                  // stops taking clicks.
                  if (this.fragment.initialHeight <= this.fragment.initialOffset) {
                        this.fragment.shortWebView.setVisibility(View.VISIBLE);
                        this.fragment.fullWebView.setVisibility(View.GONE);
                        this.fragment.readMoreText.setVisibility(View.GONE);
                        this.fragment.aboutContainer.setClickable(false);

                  } else if (this.fragment.bioExpanded) {
                        // Reached when the full view is taller, for example 120 against 300. With
                        // bioExpanded set, the short view stays; otherwise the branch below shows
                        // the full text. textExpanded records which view is on screen.
                        this.fragment.textExpanded = false;
                        this.fragment.shortWebView.setVisibility(View.VISIBLE);
                        this.fragment.fullWebView.setVisibility(View.GONE);
                  } else {
                        this.fragment.shortWebView.setVisibility(View.GONE);
                        this.fragment.fullWebView.setVisibility(View.VISIBLE);
                        this.fragment.textExpanded = true;
                  }
            }
      }
}
