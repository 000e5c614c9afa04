package com.bridania.master.lineup.whenwhere;

import android.os.Handler;
import android.support.v7.widget.SearchView;

import java.util.List;

/**
 * Debounces event searches: typing within 500 ms defers filtering by 750 ms.
 */
final class QueryTextListener
        implements SearchView.OnQueryTextListener {

    final WhenFragment fragment;

    final List stages;

    QueryTextListener(WhenFragment whenFragment, List list) {
        fragment = whenFragment;
        stages = list;
    }

    // Filtering happens as the text changes; a submit is left to the search view.
    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        final Handler handler = new Handler();
        final DelayedQueryRunnable delayedQueryRunnable = new DelayedQueryRunnable(this, query, handler);

        // Set on every query; DelayedQueryRunnable reads it to tell whether typing continued.
        fragment.pendingSelection = true;

        // If the last search was less than 500 ms ago, set a delayed timer and wait for another search
        if (System.currentTimeMillis() - fragment.lastUpdate < 500l) {
            handler.postDelayed(delayedQueryRunnable, 750l);
        } else {
            fragment.filterEvents(query, stages);
        }

        // Recorded after the check, so the gap is measured from the previous query.
        fragment.lastUpdate = System.currentTimeMillis();

        // Always false; the query is handled here in any case.
        return false;
    }
}
