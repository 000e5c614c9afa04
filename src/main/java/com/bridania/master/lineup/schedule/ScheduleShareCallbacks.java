package com.bridania.master.lineup.schedule;

import com.bridania.master.callbacks.BaseCallbacks;

/**
 * Contract between a schedule-share screen and its host listener.
 */
public interface ScheduleShareCallbacks extends BaseCallbacks{
    /** Tell the listener that we've clicked on the Lineup button */
    void onClickLineup();

    /**
     * Asks the listener to reload the schedule data.
     */
    void refreshData();
}
