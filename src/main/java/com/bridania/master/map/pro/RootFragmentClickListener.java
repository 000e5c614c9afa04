package com.bridania.master.map.pro;

import android.view.View;

/**
 * Every click calls onOverlayClick first, then toggleOverlay.
 */
final class RootFragmentClickListener implements View.OnClickListener {
    final ProRootMapFragment rootFragment;

    RootFragmentClickListener(final ProRootMapFragment rootFragment) {
        this.rootFragment = rootFragment;
    }

    public final void onClick(final View v) {
        this.rootFragment.onOverlayClick();
        this.rootFragment.toggleOverlay();
    }

}
