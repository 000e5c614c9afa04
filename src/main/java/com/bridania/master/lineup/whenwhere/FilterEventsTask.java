/*
 * Filters a fixed list of events by title off the main thread, then wraps the matches with
 * LineupEvents.fromEvents and hands them to a callback on the main thread.
 */
package com.bridania.master.lineup.whenwhere;

import android.os.AsyncTask;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.event.LineupEvents;
import com.bridania.master.model.Event;

import java.util.ArrayList;
import java.util.List;

public final class FilterEventsTask
        extends AsyncTask {

    private FilterResultCallback callback;
    private String query;
    private List<Event> events;

    protected final Object doInBackground(Object[] params)
    {
        List<Event> matches = new ArrayList<>();

        for (Event event : this.events)
        {
            // This is a case-insensitive substring test in the default locale, so "jaz" matches
            // "Jazz Tent" and an empty query keeps every event, in list order.
            if (event.title.toLowerCase().contains(query.toLowerCase()))
            {
                matches.add(event);
            }
        }

        return LineupEvents.fromEvents(matches, DatabaseProvider.getAppDatabase());
    }

    protected final void onPostExecute(Object result)
    {
        LineupEvents res = (LineupEvents)result;
        // With no callback, the result is dropped.
        if (callback != null)
        {
            callback.onFilterResults(res);
        }
    }

    public FilterEventsTask(FilterResultCallback callback, String query, List<Event> events)
    {
        this.callback = callback;
        this.query = query;
        this.events = events;
    }
}
