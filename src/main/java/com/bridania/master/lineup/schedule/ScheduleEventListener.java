/*
 * Callback contract that extends the share callbacks and lineup actions with time-range selection
 * and ticket link clicks.
 */
package com.bridania.master.lineup.schedule;

import com.bridania.master.callbacks.LineupActionListener;

public interface ScheduleEventListener extends ScheduleShareCallbacks, LineupActionListener{
	public void onTimeRangeSelected(long min, long max);
	public void onClickTickets(String url);

}
