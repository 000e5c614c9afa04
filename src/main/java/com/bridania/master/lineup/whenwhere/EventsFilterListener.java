/*
 * Puts a finished event search into the When fragment's list and hides the empty view, even when
 * the result has no events.
 */
package com.bridania.master.lineup.whenwhere;

import android.view.View;

import com.bridania.master.lineup.event.LineupEvents;

final class EventsFilterListener implements FilterResultCallback
{
    final WhenFragment fragment;

    EventsFilterListener(WhenFragment whenFragment)
    {
        fragment = whenFragment;
    }

    public final void onFilterResults(LineupEvents results)
    {
        fragment.updateAdapter(results);
        fragment.getListView().getEmptyView().setVisibility(View.GONE);
    }
}
