/*
 * Feeds the event types of an EventTypeList to a checked spinner: the closed spinner always shows
 * an uppercased filter label, the drop-down rows show event type names, and each checkbox reflects
 * the filter selection stored in network preferences. Checking a row reaches a
 * FilterCheckListener, which saves the choice and then forwards it to whatever listener callers
 * set on this adapter.
 */
package com.bridania.master.lineup.lineup;

import android.content.Context;
import android.widget.CheckBox;

import com.bridania.master.StringRes;
import com.bridania.master.adapter.CheckedSpinnerAdapter;
import com.bridania.master.adapter.ItemCheckedListener;
import com.bridania.master.model.EventType;
import com.bridania.master.settings3.PreferencesRegistry;

import java.util.Locale;

public final class FilterAdapter extends CheckedSpinnerAdapter {

    private final EventTypeList eventTypes;
    private final String filterLabel;
    private final long filterId;
    ItemCheckedListener filterListener;

    @Override
    public final Object getItem(int i) {
        return getEventType(i);
    }

    public FilterAdapter(Context context, EventTypeList eventTypes, long filterId) {
        this.eventTypes = eventTypes;
        this.filterLabel = context.getString(StringRes.filter);
        this.filterId = filterId;
        // super.setListener bypasses this class's override, so the base adapter's listener is
        // always FilterCheckListener, while listeners passed in later only land in filterListener.
        super.setListener(new FilterCheckListener(this));
    }

    @Override
    public final int getCount() {
        return eventTypes.eventTypes.size();
    }

    public final EventType getEventType(int i) {
        return eventTypes.eventTypes.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final CharSequence getDropDownText(int i) {
        return getEventType(i).eventTypeName;
    }

    @Override
    public final CharSequence getSecondaryText(int i) {
        return null;
    }

    @Override
    public final CharSequence getText(int i) {
        return filterLabel.toUpperCase(Locale.getDefault());
    }

    @Override
    public final boolean isItemChecked(CheckBox checkBox, int i) {
        EventType eventType = getEventType(i);
        return PreferencesRegistry.getNetworkPrefs().isFilterSelected(eventType.getItemId());
    }

    @Override public final void setListener(ItemCheckedListener listener) {
        this.filterListener = listener;
    }
}
