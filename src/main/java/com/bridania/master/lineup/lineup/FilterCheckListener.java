/*
 * Handles a checked-state change from FilterAdapter by saving the event type's filter selection in
 * network preferences, then passing the same position and state to the adapter's own listener if
 * one is set.
 */
package com.bridania.master.lineup.lineup;

import com.bridania.master.adapter.ItemCheckedListener;
import com.bridania.master.model.EventType;
import com.bridania.master.settings3.PreferencesRegistry;

final class FilterCheckListener implements ItemCheckedListener {

    final FilterAdapter owner;

    FilterCheckListener(FilterAdapter owner) {
        this.owner = owner;
    }

    @Override public final void onItemChecked(int position, boolean checked) {
        EventType eventType = owner.getEventType(position);
        PreferencesRegistry.getNetworkPrefs().setFilterSelected(eventType.getItemId(), checked);
        if (owner.filterListener != null) {
            owner.filterListener.onItemChecked(position, checked);
        }
    }
}
