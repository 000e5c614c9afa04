/*
 * Receives the result of FilterEventsTask, called on the main thread.
 */
package com.bridania.master.lineup.whenwhere;

import com.bridania.master.lineup.event.LineupEvents;

public interface FilterResultCallback
{
    void onFilterResults(LineupEvents events);
}
