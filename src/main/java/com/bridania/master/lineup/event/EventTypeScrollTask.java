/*
 * Runnable that, when run, calls the fragment's static scrollToSelectedSection with the fragment
 * it was built with.
 */
package com.bridania.master.lineup.event;

final class EventTypeScrollTask implements Runnable {
    private final EventTypeListFragment mFragment;

    EventTypeScrollTask(EventTypeListFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void run() {
        EventTypeListFragment.scrollToSelectedSection(mFragment);
    }
}
