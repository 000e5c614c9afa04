package com.bridania.master.map.pro;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the tutorial overlay when its fade-out ends, so showTutorial can fade it in again.
 */
final class OverlayFadeOutListener implements Animation.AnimationListener {

    final ProRootMapFragment rootFragment;

    OverlayFadeOutListener(final ProRootMapFragment rootFragment) {
        this.rootFragment = rootFragment;
    }

    public final void onAnimationStart(final Animation animation) {
    }

    public final void onAnimationRepeat(final Animation animation) {
    }

    public final void onAnimationEnd(final Animation animation) {
        this.rootFragment.overlayContainer.setVisibility(View.GONE);
        this.rootFragment.overlayHidden = false;
    }
}
