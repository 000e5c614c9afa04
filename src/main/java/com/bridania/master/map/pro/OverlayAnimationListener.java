/*
 * Lets the overlay animation run only once per fragment: the end of a run sets overlayHidden, and
 * any later start sees it and cancels the animation at once. The container is made visible at both
 * start and end.
 */
package com.bridania.master.map.pro;

import android.view.View;
import android.view.animation.Animation;

final class OverlayAnimationListener implements Animation.AnimationListener {

    final ProRootMapFragment rootFragment;

    OverlayAnimationListener(final ProRootMapFragment rootFragment) {
        this.rootFragment = rootFragment;
    }

    public final void onAnimationStart(Animation animation) {
        if (this.rootFragment.overlayHidden) {
            animation.cancel();
        }

        this.rootFragment.overlayContainer.setVisibility(View.VISIBLE);
    }

    public final void onAnimationRepeat(final Animation animation) {
    }

    public final void onAnimationEnd(final Animation animation) {
        this.rootFragment.overlayContainer.setVisibility(View.VISIBLE);
        this.rootFragment.overlayHidden = true;
    }
}
