/*
 * Runnable that, when run, attaches the fragment's spinnerListener to its spinner, so selection
 * callbacks start only from then.
 */
package com.bridania.master.lineup.event;

final class EventTypeListenerTask implements Runnable {
    private final EventTypeListFragment mFragment;

    EventTypeListenerTask(EventTypeListFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void run() {
        mFragment.spinner.setOnItemSelectedListener(mFragment.spinnerListener);
    }
}
