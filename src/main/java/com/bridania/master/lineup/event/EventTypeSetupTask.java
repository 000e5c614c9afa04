/*
 * Runnable that finishes setting up the spinner. It attaches the selection listener, restores the
 * saved event type position from user preferences and copies it into the list adapter. It then
 * runs a pending scroll if the list is loaded, and opens the spinner when the screen came from a
 * notification click.
 */
package com.bridania.master.lineup.event;

import com.bridania.master.settings3.PreferencesRegistry;

final class EventTypeSetupTask implements Runnable {
    private final EventTypeListFragment mFragment;

    EventTypeSetupTask(EventTypeListFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void run() {
        // The listener is attached before setSelection, so restoring a different saved position
        // reaches the selection listener.
        mFragment.spinner.setOnItemSelectedListener(mFragment.spinnerListener);

        // fix the selected item
        int pos = PreferencesRegistry.getUserPrefs().getSelectedEventTypePosition();
        if (pos != mFragment.spinner.getSelectedItemPosition()) {
            mFragment.spinner.setSelection(pos);
        }

        mFragment.listAdapter.selectedPosition = pos;

        if (mFragment.scrollPending && mFragment.isListLoaded()) {
            EventTypeListFragment.scrollToSelectedSection(mFragment);
        }

        if (PreferencesRegistry.getUserPrefs().isOpenedFromNotification() && PreferencesRegistry.getUserPrefs().hasNotificationClick()) {
            mFragment.spinner.performClick();
        }
    }
}
