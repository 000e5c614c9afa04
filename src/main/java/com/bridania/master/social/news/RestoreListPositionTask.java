/*
 * Scrolls the official news list back to the row index saved in user preferences, placing that row
 * flush with the top.
 */
package com.bridania.master.social.news;

import android.util.Log;

import com.bridania.master.settings3.PreferencesRegistry;

final class RestoreListPositionTask implements Runnable {
    final OfficialNewsFragment fragment;

    RestoreListPositionTask(final OfficialNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int position = PreferencesRegistry.getUserPrefs().getScrollPosition(OfficialNewsFragment.getListPositionKey());
        try {
            // If the list view isn't available yet, getListView throws IllegalStateException; that
            // is only logged and the scroll is skipped.
            fragment.getListView().setSelectionFromTop(position, 0);
        } catch (IllegalStateException e) {
            Log.e(OfficialNewsFragment.TAG, "Unable to restore list position.");
        }
    }
}
