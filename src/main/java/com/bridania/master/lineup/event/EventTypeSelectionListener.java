/*
 * Reacts to a spinner pick. The fragment selects the event type at that position, the list adapter
 * records the position, the fragment's list is updated, and the user preferences note that an
 * event type was selected.
 */
package com.bridania.master.lineup.event;

import android.view.View;
import android.widget.AdapterView;

import com.bridania.master.settings3.PreferencesRegistry;

final class EventTypeSelectionListener implements AdapterView.OnItemSelectedListener {
    private final EventTypeListFragment mFragment;

    EventTypeSelectionListener(EventTypeListFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
        mFragment.selectEventType(position);

        // The position is set before updateList runs, so the adapter already holds it during the
        // update.
        mFragment.listAdapter.selectedPosition = position;
        EventTypeListFragment.updateList(mFragment);

        PreferencesRegistry.getUserPrefs().markEventTypeSelected();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do Nothing
    }
}
