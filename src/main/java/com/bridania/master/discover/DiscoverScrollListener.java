/*
 * Scroll listener for the discover grid that keeps a reference to its fragment; onScrolled only
 * calls the base implementation.
 */
package com.bridania.master.discover;

import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener for the discover grid.
 */
final class DiscoverScrollListener extends RecyclerView.OnScrollListener {
    final BaseDiscoverFragment fragment;

    DiscoverScrollListener(BaseDiscoverFragment discoverFragment) {
        fragment = discoverFragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dX, int dY) {
        super.onScrolled(recyclerView, dX, dY);
    }

}
