/*
 * Scrolls the fragment's list back to the position saved in user preferences under the fragment's
 * title, placing that row at the top. ListFragment.getListView throws IllegalStateException before
 * its content view exists; that case is logged instead of crashing.
 */
package com.bridania.master.retail.poi;

import android.util.Log;

import com.bridania.master.settings3.PreferencesRegistry;

final class ListPositionRestorer implements Runnable {
    final POIFragment fragment;

    ListPositionRestorer(POIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int p = PreferencesRegistry.getUserPrefs().getScrollPosition(this.fragment.poiTitle);
        try {
            this.fragment.getListView().setSelectionFromTop(p, 0);
        } catch (IllegalStateException e) {
            Log.e(this.fragment.poiTitle, "Unable to restore list position.");
        }
    }
}
