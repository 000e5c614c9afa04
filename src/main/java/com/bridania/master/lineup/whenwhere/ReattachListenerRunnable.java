/*
 * When run, sets the When fragment's spinnerListener as the day spinner's item-selected listener
 * and does nothing else.
 */
package com.bridania.master.lineup.whenwhere;

final class ReattachListenerRunnable
        implements Runnable {

    final WhenFragment fragment;

    ReattachListenerRunnable(WhenFragment whenFragment) {
        fragment = whenFragment;
    }

    public final void run() {
        fragment.whenSpinner.setOnItemSelectedListener(fragment.spinnerListener);
    }
}
