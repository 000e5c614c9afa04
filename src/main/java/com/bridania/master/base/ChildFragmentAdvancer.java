/*
 * Moves a MultiContainerFragment to its next child: it shows the child at currentIndex + 1, then
 * stores that index.
 */
package com.bridania.master.base;

import android.support.v4.app.Fragment;

final class ChildFragmentAdvancer implements FragmentAdvancer {
    final MultiContainerFragment fragment;

    ChildFragmentAdvancer(MultiContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void advance() {
        MultiContainerFragment container = fragment;
        int nextIndex = container.currentIndex + 1;
        // On the last child, for example index 2 of 3, nextIndex is 3, the check fails and advance
        // does nothing.
        if (nextIndex < container.childFragments.size()) {
            Fragment next = container.childFragments.get(nextIndex);
            container.showChild(next);
            container.currentIndex = nextIndex;
        }
    }
}
