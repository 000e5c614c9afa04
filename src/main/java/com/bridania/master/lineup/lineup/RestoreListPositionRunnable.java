/*
 * Scrolls the fragment's list so the row saved in user preferences under the fragment's storage
 * key sits flush with the top. If the list isn't available, the IllegalStateException is logged
 * instead of propagating.
 */
package com.bridania.master.lineup.lineup;

import android.util.Log;

import com.bridania.master.settings3.PreferencesRegistry;

final class RestoreListPositionRunnable implements Runnable {

    final LineupFragment fragment;

    RestoreListPositionRunnable(LineupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int listPosition = PreferencesRegistry.getUserPrefs().getScrollPosition(fragment.getStorageKey());

        try {
            fragment.getListView().setSelectionFromTop(listPosition, 0);
            String tag = LineupFragment.LOG_TAG;
        } catch (IllegalStateException e) {
            Log.e(LineupFragment.LOG_TAG, "Unable to restore list position.");
        }
    }
}
