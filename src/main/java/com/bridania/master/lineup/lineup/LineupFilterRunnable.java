/*
 * Reloads the fragment's data through ModelManager under its storage key, with the fragment
 * receiving the result, then clears the search text without submitting it.
 */
package com.bridania.master.lineup.lineup;

import com.bridania.master.modelcore.ModelManager;

final class LineupFilterRunnable implements Runnable {

    final LineupFilterListener owner;

    LineupFilterRunnable(LineupFilterListener owner) {
        this.owner = owner;
    }

    @Override public final void run() {
        ModelManager.getInstance().load(owner.fragment.getStorageKey(), owner.fragment);
        if (owner.fragment.searchView != null) {
            owner.fragment.searchView.setQuery("", false);
        }
    }
}
