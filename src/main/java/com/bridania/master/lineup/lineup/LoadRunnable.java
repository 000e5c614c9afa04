/*
 * Runnable that starts loading a SortedLineupFragment's data by passing the fragment's storage key
 * and the fragment itself to ModelManager.load.
 */
package com.bridania.master.lineup.lineup;

import com.bridania.master.modelcore.ModelManager;

final class LoadRunnable implements Runnable {
    
	final SortedLineupFragment fragment;

	LoadRunnable(SortedLineupFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Starts loading the fragment's data
	 */
    @Override
    public final void run() {
    	ModelManager.getInstance().load(fragment.getStorageKey(), fragment);
    }
}
