/*
 * Shows the lineup for a single event type, whose ID comes from the lineup_filter_id argument (-3
 * when absent), with the options menu turned off and its own class name as the filter name.
 */
package com.bridania.master.lineup.lineup;

import android.os.Bundle;

import com.bridania.master.util.ArgumentUtils;

import java.util.ArrayList;
import java.util.List;

public class SingleEventTypeLineupFragment extends IncludeLineupFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    protected final List<Long> getEventTypeIds() {
        List<Long> filterStates = new ArrayList<>();
        filterStates.add(ArgumentUtils.getLong("lineup_filter_id", -3L, getArguments()));
        return filterStates;
    }

    @Override
    protected final String getFilterName() {
        return SingleEventTypeLineupFragment.class.getSimpleName();
    }
}
