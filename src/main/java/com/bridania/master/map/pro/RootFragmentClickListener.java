package com.bridania.master.map.pro;

import android.view.View;

/**
 * Every click marks the tutorial shown first, then fades the overlay out.
 */
final class RootFragmentClickListener implements View.OnClickListener {
    final ProRootMapFragment rootFragment;

    RootFragmentClickListener(final ProRootMapFragment rootFragment) {
        this.rootFragment = rootFragment;
    }

    public final void onClick(final View v) {
        this.rootFragment.markTutorialShown();
        ProRootMapFragment.hideTutorial(this.rootFragment);
    }

}
